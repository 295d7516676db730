/*
 * Turns each lifecycle event of a DelegatingFuture (opened, failed, closed, cancelled) into a call
 * object holding the future, plus the throwable on failure, and hands it to
 * ListenerDispatcher.dispatch. The set given to the constructor goes to the superclass.
 */
package unnamed;

import java.util.Set;

public final class ObserverSet extends ListenerDispatcher implements FutureStateListener {
    @Override
    public final void onOpened(DelegatingFuture delegatingFuture) {
        FutureOpenedCall call;
        // Each event type passes its own fixed number to its call object.
        call = new FutureOpenedCall(delegatingFuture, 6);
        dispatch(call);
    }

    @Override
    public final void onFailed(DelegatingFuture delegatingFuture, Throwable throwable) {
        dispatch(new FutureFailedCall(delegatingFuture, throwable, 1));
    }

    @Override
    public final void onClosed(DelegatingFuture delegatingFuture) {
        dispatch(new FutureClosedCall(delegatingFuture, 3));
    }

    @Override
    public final void onCancelled(DelegatingFuture delegatingFuture) {
        dispatch(new FutureCancelledCall(delegatingFuture, 5));
    }

    public ObserverSet(Set set) {
        super(set);
    }
}
