package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.fenneno.collagemaker.activity.FreeStyleActivity;

/**
 * Posted after the item menu of the free-style editor is shown: scrolls the menu row's
 * scroll parent to the given x offset.
 */
public final class MenuPostRunnable implements Runnable {
    public final FreeStyleActivity activity;
    public final ViewGroup group;
    public final int scrollX;

    public MenuPostRunnable(FreeStyleActivity activity, ViewGroup group, int scrollX) {
        this.activity = activity;
        this.group = group;
        this.scrollX = scrollX;
    }

    @Override
    public void run() {
        ((View) group.getParent()).scrollTo(scrollX, 0);
    }
}
