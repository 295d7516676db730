/*
 * One class serves several callback interfaces, and what target means depends on the interface
 * used. notifyListener picks its action from type. onResult and onFailure treat target as a
 * ParamsHolder and lock or unlock its listener. onPageLoaded treats target as a
 * CompletionCallback.
 */
package unnamed;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/**
 * Callback shared by several interfaces; {@link #notifyListener(Object)} acts according to the type.
 */
public final class MultiTypeCallback implements ListenerNotifier, EventNotifier, ResultCallback<AdResult>, PageLoadListener {

    public final int type;
    public final Object target;

    public MultiTypeCallback(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public void notifyListener(Object obj) {
        // With type 2 the notified object performs an action on target; any other value reports
        // target as a removed item.
        switch (type) {
            case 2:
                ((ActionTarget) obj).performAction(((ActionHolder) target));
                return;
            default:
                ((StateListener) obj).onItemRemoved(((ItemRecord) target));
                return;
        }
    }

    @Override
    public void onResult(@NullableDecl AdResult result) {
        ((ParamsHolder) target).listener.setLocked(true);
    }

    @Override
    public void onFailure(Throwable th) {
        ((ParamsHolder) target).listener.setLocked(false);
    }

    @Override
    public void onPageLoaded(boolean z) {
        // A successful load completes with null, and a failed one fails with a fixed message.
        if (z) {
            ((CompletionCallback) target).complete(null);
            return;
        }
        ((CompletionCallback) target).fail(new Exception("Ad Web View failed to load."));
    }
}
