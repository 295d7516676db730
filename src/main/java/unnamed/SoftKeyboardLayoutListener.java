package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Layout listener on a window's decor view that works out the soft keyboard: the part of the
 * window hidden below the visible frame is the keyboard. The listener is told on every change;
 * the keyboard counts as open when it hides more than a fifth of the window.
 */
public class SoftKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SoftKeyboardHelper helper;
    public final View decorView;
    public final int statusBarHeight;
    public final SoftKeyboardHelper.Listener listener;
    public int lastKeyboardHeight = -1;

    public SoftKeyboardLayoutListener(SoftKeyboardHelper helper, View decorView, int statusBarHeight, SoftKeyboardHelper.Listener listener) {
        this.helper = helper;
        this.decorView = decorView;
        this.statusBarHeight = statusBarHeight;
        this.listener = listener;
        helper.layoutListener = this;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        int windowHeight = decorView.getHeight();
        if (windowHeight <= 0) {
            return;
        }
        int hidden = windowHeight - visible.bottom;
        boolean isOpen = hidden > windowHeight / 5;
        // Without the keyboard the hidden part is only the navigation bar.
        int keyboardHeight = isOpen ? hidden : 0;
        if (keyboardHeight != lastKeyboardHeight) {
            lastKeyboardHeight = keyboardHeight;
            Logger2.debug("SoftKeyboardUtils", "keyboard height=" + keyboardHeight + " statusBar=" + statusBarHeight);
            if (listener != null) {
                listener.onSoftKeyboardChanged(keyboardHeight, isOpen);
            }
        }
    }
}
