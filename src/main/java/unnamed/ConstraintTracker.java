/*
 * Holds one observed state value and tells registered listeners when it changes. Subclasses supply
 * getState, startTracking and stopTracking. setState stores a new value and hands delivery to the
 * task executor, and removeListener stops tracking once the last listener leaves. The lock guards
 * currentState and the listener set, and both methods read and change them under it. Listeners
 * keep their insertion order and appear at most once, because the set is a LinkedHashSet.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class ConstraintTracker<T> {

    public static final String TAG = WorkLogger.createTag("ConstraintTracker");
    public final Object lock = new Object();

    /**
     * The application context is stored instead of the passed one, so the tracker does not keep a
     * short-lived context such as an activity.
     */
    public final Context appContext;
    public T currentState;

    public final Set<ConstraintListener<T>> listeners = new LinkedHashSet<>();

    public final TaskExecutor taskExecutor;

    public ConstraintTracker(Context context, TaskExecutor taskExecutor) {
        Context applicationContext = context.getApplicationContext();

        this.appContext = applicationContext;
        this.taskExecutor = taskExecutor;
    }

    public abstract T getState();

    public abstract void startTracking();

    public abstract void stopTracking();

    /**
     * A value counts as changed when it is neither the same reference nor equal to the current
     * one. Null to null is no change; null to a value, or a value to null, is a change. The value
     * is stored and a delivery task queued only on a change.
     */
    public void setState(T t) {
        synchronized (this.lock) {
            T t2 = this.currentState;
            if (t2 != t && (t2 == null || !t2.equals(t))) {
                this.currentState = t;
                // Listeners are copied under the lock so the task walks a fixed list even if
                // listeners are removed before it runs. The executor call that follows needs
                // taskExecutor to be a TaskExecutorHolder, or the cast throws ClassCastException.
                final List snapshot = new ArrayList<>(this.listeners);
                ((TaskExecutorHolder) this.taskExecutor).executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        for (ConstraintListener constraintListener : (List<ConstraintListener>) snapshot) {
                            // currentState is read when the task runs rather than taken from the t
                            // passed in, so if setState changed it again in between, listeners see
                            // the newer value.
                            constraintListener.onStateChanged(ConstraintTracker.this.currentState);
                        }
                    }
                });
            }
        }
    }

    public void removeListener(ConstraintListener<T> constraintListener) {
        synchronized (this.lock) {
            // stopTracking runs only when this call really removed the listener and it was the
            // last one; removing a listener that is not registered leaves tracking on.
            if (this.listeners.remove(constraintListener) && this.listeners.isEmpty()) {
                stopTracking();
            }
        }
    }
}
