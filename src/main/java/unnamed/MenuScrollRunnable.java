package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Posted when a menu row wider than the screen is shown: the row slides in from its far end back
 * to its place, so the user sees there is more to scroll to.
 */
public final class MenuScrollRunnable implements Runnable {
    public final Context context;
    public final ViewGroup row;
    public final int startOffset;

    public MenuScrollRunnable(Context context, ViewGroup row, int startOffset) {
        this.context = context;
        this.row = row;
        this.startOffset = startOffset;
    }

    @Override
    public void run() {
        int width = row.getWidth() - DensityUtils.getScreenWidth(context) + startOffset;
        if (width <= 0) {
            return;
        }
        if (row.getResources().getConfiguration().getLayoutDirection() == 1) {
            row.setTranslationX(width);
        } else {
            row.setTranslationX(-width);
        }
        row.animate().translationX(0.0f).setDuration(800L).start();
    }
}
