/*
 * Tracks which work specs depend on one constraint and tells a WorkConstraintsTracker whether that
 * constraint is currently met. updateWorkSpecs rebuilds the list of matching IDs and attaches this
 * controller to its ConstraintTracker or detaches it. The tracker then calls onConstraintChanged,
 * which caches the value and passes it on through notifyConstraintListener. Subclasses decide
 * which specs apply and which values count as constrained.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class ConstraintController<T> implements ConstraintListener<T> {
    /**
     * Last state received from the tracker; it stays null until the first change, and a null value
     * is reported as not met.
     */
    public T mCurrentValue;
    public ConstraintTracker<T> mTracker;
    /**
     * notifyConstraintListener casts this callback to WorkConstraintsTracker, so any other
     * implementation fails with ClassCastException.
     */
    public OnConstraintUpdatedCallback mListener;
    /**
     * IDs of the specs for which hasConstraint returned true at the last updateWorkSpecs call.
     */
    public final List<String> mMatchingWorkSpecIds = new ArrayList<>();

    public final void notifyConstraintListener(OnConstraintUpdatedCallback listener, T value) {
        // Nothing is reported while no spec depends on this constraint or no callback is set.
        if (!this.mMatchingWorkSpecIds.isEmpty() && listener != null) {
            List<String> workSpecIds = this.mMatchingWorkSpecIds;
            WorkConstraintsTracker tracker = (WorkConstraintsTracker) listener;
            // A null or constrained value sends every matching ID to onConstraintsNotMet;
            // otherwise only IDs whose constraints are all met go to onConstraintsMet. For
            // example, IDs [a, b] where only a is fully met yield onConstraintsMet([a]).
            if (value != null && !this.isConstrained(value)) {
                synchronized (tracker.mLock) {
                    ArrayList<String> metWorkSpecIds = new ArrayList<>();
                    for (String workSpecId : workSpecIds) {
                        if (tracker.areAllConstraintsMet(workSpecId)) {
                            LogManager.getInstance().log(WorkConstraintsTracker.TAG, String.format("Constraints met for %s", workSpecId));
                            metWorkSpecIds.add(workSpecId);
                        }
                    }
                    WorkConstraintsCallback callback = tracker.mCallback;
                    if (callback != null) {
                        callback.onConstraintsMet(metWorkSpecIds);
                    }
                }
            } else {
                synchronized (tracker.mLock) {
                    WorkConstraintsCallback callback = tracker.mCallback;
                    if (callback != null) {
                        callback.onConstraintsNotMet(workSpecIds);
                    }
                }
            }
        }
    }

    public ConstraintController(ConstraintTracker<T> tracker) {
        this.mTracker = tracker;
    }

    @Override
    public void onConstraintChanged(T state) {
        this.mCurrentValue = state;
        this.notifyConstraintListener(this.mListener, state);
    }

    public abstract boolean isConstrained(T value);

    public abstract boolean hasConstraint(WorkSpec spec);

    public void updateWorkSpecs(Iterable<WorkSpec> workSpecs) {
        // The list is rebuilt from scratch, so specs missing from the new input stop being
        // tracked.
        this.mMatchingWorkSpecIds.clear();
        for (WorkSpec spec : workSpecs) {
            if (this.hasConstraint(spec)) {
                this.mMatchingWorkSpecIds.add(spec.id);
            }
        }

        // With no matching specs the controller detaches from the tracker; otherwise it attaches
        // while holding the tracker's lock.
        if (this.mMatchingWorkSpecIds.isEmpty()) {
            this.mTracker.removeListener(this);
        } else {
            ConstraintTracker<T> tracker = this.mTracker;
            synchronized (tracker.mLock) {
                if (tracker.mListeners.add(this)) {
                    // Only the first listener reads the initial state and starts tracking; later
                    // listeners reuse the cached mCurrentState.
                    if (tracker.mListeners.size() == 1) {
                        tracker.mCurrentState = tracker.getInitialState();
                        LogManager.getInstance().log(ConstraintTracker.TAG, String.format("%s: initial state = %s", tracker.getClass().getSimpleName(), tracker.mCurrentState));
                        tracker.startTracking();
                    }

                    // A newly added controller gets the current state at once instead of waiting
                    // for the next change.
                    this.onConstraintChanged(tracker.mCurrentState);
                }
            }
        }

        // Reports again with the cached value, so the callback reflects the new ID list even when
        // registration did not change.
        this.notifyConstraintListener(this.mListener, this.mCurrentValue);
    }

    public interface OnConstraintUpdatedCallback {
    }
}
