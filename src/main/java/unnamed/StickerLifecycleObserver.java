/*
 * Subclasses override only the hooks they need. onStateChanged routes each lifecycle event to its
 * hook and passes the owner that sent it. ON_ANY falls to the default branch and reaches no hook.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * A lifecycle observer with one method per lifecycle event, each doing nothing until overridden
 * (the shape of androidx's DefaultLifecycleObserver, which the served lifecycle lacks).
 */
public abstract class StickerLifecycleObserver implements LifecycleEventObserver {
    public void onCreate(LifecycleOwner owner) {
    }

    public void onStart(LifecycleOwner owner) {
    }

    public void onResume(LifecycleOwner owner) {
    }

    public void onPause(LifecycleOwner owner) {
    }

    public void onStop(LifecycleOwner owner) {
    }

    public void onDestroy(LifecycleOwner owner) {
    }

    /**
     * Once added to a Lifecycle with addObserver, this is the method the lifecycle calls; the
     * hooks are reached only through it.
     */
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (event) {
            case ON_CREATE:
                onCreate(source);
                break;
            case ON_START:
                onStart(source);
                break;
            case ON_RESUME:
                onResume(source);
                break;
            case ON_PAUSE:
                onPause(source);
                break;
            case ON_STOP:
                onStop(source);
                break;
            case ON_DESTROY:
                onDestroy(source);
                break;
            default:
                break;
        }
    }
}
