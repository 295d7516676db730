/*
 * Deferred task that logs the work spec id under the scheduler's tag and then passes the spec to
 * the scheduler's target for scheduling.
 */
package unnamed;

public class ScheduleWorkRunnable implements Runnable {
    public final DelayedScheduler scheduler;
    public final WorkSpec workSpec;

    public ScheduleWorkRunnable(DelayedScheduler scheduler, WorkSpec workSpec) {
        this.scheduler = scheduler;
        this.workSpec = workSpec;
    }

    @Override
    public void run() {
        WorkLogger.get().debug(DelayedScheduler.TAG, String.format("Scheduling work %s", workSpec.id));
        scheduler.target.schedule(workSpec);
    }
}
