package unnamed;

import android.view.ViewTreeObserver;

/**
 * Watches the soft keyboard of a window through layout changes of its decor view (see
 * SoftKeyboardLayoutListener); layoutListener is the listener in place, kept so it can be removed.
 */
public class SoftKeyboardHelper {
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /** Told when the keyboard opens, closes or changes height. */
    public interface Listener {
        void onSoftKeyboardChanged(int softKeyboardHeight, boolean isOpen);
    }
}
