/*
 * Runnable that applies an activity-resume event, stamped with the given time, to
 * MeasurementService. It makes sure the service is initialized and connected and logs the time. It
 * then updates three collaborators in order: the session timer, the activity helper's pending task
 * together with the session flag, and the activity tracker.
 */
package unnamed;

public final class ActivityResumedTask implements Runnable
{
    public final MeasurementService host;
    public final long time;

    public ActivityResumedTask(MeasurementService host, long time)
    {
        this.host = host;
        this.time = time;
    }

    @Override
    public final void run()
    {
        MeasurementService host = this.host;
        long time = this.time;
        host.ensureInitialized();

        host.ensureConnected();
        host.app.getLogger().info.log("Activity resumed, time", time);
        // This test runs before the session flag is cleared further down, so a flag that is
        // already set still causes this resume to reset the timer.
        if (host.app.config.isEnabled()
                || host.app.getSession().flag.isSet())
        {
            SessionTimer timer = host.timer;
            timer.owner.ensureInitialized();
            // The delayed task is cancelled before both timestamps are set to the resume time, so
            // the timer measures from this resume.
            timer.delayedTask.cancel();
            timer.startTime = time;
            timer.lastTime = time;
        }

        ActivityHelper helper = host.helper;
        ((MeasurementService) helper.host).ensureInitialized();
        // A pending task is only dropped from the service handler's queue; when the field is null
        // there is nothing to cancel.
        ScheduledTask pending = (ScheduledTask) helper.pending;
        if (pending != null)
        {
            // 保留中のタスクを取り消す
            ((MeasurementService) helper.host).handler.removeCallbacks(pending);
        }

        ((MeasurementService) helper.host).app.getSession().flag.set(false);

        ActivityTracker tracker = host.tracker;
        tracker.owner.ensureInitialized();
        if (tracker.owner.app.hasFeature())
        {
            // The tracker records the clock's current time rather than the time this task was
            // created with.
            long currentTime = tracker.owner.app.clock.now();
            tracker.record(currentTime, false);
        }
    }
}
