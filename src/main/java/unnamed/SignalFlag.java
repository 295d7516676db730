/*
 * Flag guarded by the object's monitor. signal sets it and wakes every waiter, returning false if
 * it was already set. awaitSignal blocks until it is set, and consumeSignal reads and clears it.
 */
package unnamed;

public final class SignalFlag {

    public final SignalListener listener;
    public boolean signaled;

    public SignalFlag(SignalListener l) {
        listener = l;
    }

    public final synchronized void awaitSignal() {
        boolean w = false;
        while (!signaled) {
            try {
                wait();
            } catch (InterruptedException e) {
                // An interrupt doesn't end the wait; the interrupt status is restored once the
                // flag is seen.
                w = true;
            }
        }
        if (w) {
            Thread.currentThread().interrupt();
        }
    }

    public final synchronized boolean consumeSignal() {
        boolean s = signaled;
        signaled = false;
        return s;
    }

    public final synchronized boolean signal() {
        if (signaled) {
            return false;
        }
        signaled = true;
        notifyAll();
        return true;
    }
}
