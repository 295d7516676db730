package unnamed;

import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Scrolls a horizontal strip so that the given child sits in its middle.
 */
public final class PostRunnable implements Runnable {
    public final HorizontalScrollView scrollView;
    public final View child;

    public PostRunnable(HorizontalScrollView scrollView, View child) {
        this.scrollView = scrollView;
        this.child = child;
    }

    @Override
    public void run() {
        int scrollX = child.getLeft() - (scrollView.getWidth() - child.getWidth()) / 2;
        scrollView.smoothScrollTo(scrollX, 0);
    }
}
