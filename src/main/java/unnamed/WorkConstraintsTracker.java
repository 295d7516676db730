/*
 * Checks work against seven system constraint controllers under one lock and acts as their shared
 * listener. replaceWorkSpecs hands every controller the new specs. isConstrained asks whether any
 * controller currently blocks a given work id. reset clears the controllers that still track work
 * and unregisters them.
 */
package unnamed;

import android.content.Context;

public class WorkConstraintsTracker implements ConstraintController.ConstraintListener {
    public static final String TAG;

    public final WorkConstraintsCallback listener;
    public final ConstraintController<?>[] trackers;
    public final Object lock;

    public boolean isConstrained(String workSpecId) {
        synchronized (this.lock) {
            for(ConstraintController tracker : this.trackers) {
                Object currentValue = tracker.currentValue;
                // A controller counts only when it has a value, reports that value as constraining
                // and tracks this id.
                if(currentValue != null && tracker.isConstrained(currentValue) && tracker.matchingWorkSpecIds.contains(workSpecId)) {
                    WorkLogger.get().debug(TAG, String.format("Work %s constrained by %s", workSpecId, tracker.getClass().getSimpleName()));
                    // The result is false as soon as any controller blocks the id, and true when
                    // none does.
                    return false;
                }
            }
            return true;
        }
    }
    public void replaceWorkSpecs(Iterable<WorkSpec> workSpecs) {
        synchronized (this.lock) {
            ConstraintController[] trackerArray;
            // Listeners are detached from every controller before any specs change and reattached
            // only after all have changed, so no notification reaches this tracker mid-update.
            for (ConstraintController tracker: trackerArray = this.trackers) {
                if(tracker.listener != null) {
                    tracker.listener = null;
                    tracker.notifyConstraintListener(null, tracker.currentValue);
                }
            }

            for(ConstraintController tracker2: trackerArray = this.trackers) {
                tracker2.updateWorkSpecs(workSpecs);
            }
            for (ConstraintController tracker3: trackerArray = this.trackers) {
                if(tracker3.listener != this) {
                    tracker3.listener = this;
                    // Reattaching passes the controller's current value, so this tracker hears the
                    // state for the new specs at once.
                    tracker3.notifyConstraintListener(this, tracker3.currentValue);
                }
            }
        }
    }
    public void reset() {
        synchronized (this.lock) {
            ConstraintController[] trackerArray;

            for(ConstraintController tracker: trackerArray = this.trackers) {
                // Controllers with no matched work are skipped; the others forget their ids and
                // stop listening to their underlying tracker.
                if(!tracker.matchingWorkSpecIds.isEmpty()) {
                    tracker.matchingWorkSpecIds.clear();
                    tracker.tracker.removeListener(tracker);
                }
            }
        }
    }
    static {
        TAG = WorkLogger.tagWithPrefix("WorkConstraintsTracker");
    }

    public WorkConstraintsTracker(Context context, WorkTaskExecutor taskExecutor, WorkConstraintsCallback callback) {
        super();
        // The controllers receive the application context rather than the context the caller
        // passed.
        context = context.getApplicationContext();
        this.listener = callback;
        this.trackers = new ConstraintController[]{new BatteryChargingController(context, taskExecutor), new BatteryNotLowController(context, taskExecutor), new StorageNotLowController(context, taskExecutor), new NetworkConnectedController(context, taskExecutor), new NetworkUnmeteredController(context, taskExecutor), new NetworkNotRoamingController(context, taskExecutor), new NetworkMeteredController(context, taskExecutor)};
        this.lock = new Object();
    }
}
