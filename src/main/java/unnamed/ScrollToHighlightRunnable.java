package unnamed;

import com.fenneno.collagemaker.fragment.imagefragment.ImageTextFragment;

/**
 * Posted on the text fragment's tab bar: scrolls it by distance pixels so the highlight tab comes
 * into view, once; the preference that asks for it is then turned off.
 */
public class ScrollToHighlightRunnable implements Runnable {
    public final ImageTextFragment fragment;
    public final int distance;

    public ScrollToHighlightRunnable(ImageTextFragment fragment, int distance) {
        this.fragment = fragment;
        this.distance = distance;
    }

    @Override
    public void run() {
        if (!fragment.isAdded() || fragment.mScrollView == null) {
            return;
        }
        fragment.mScrollView.smoothScrollTo(distance, 0);
        BooleanPrefWriter.putBoolean(fragment.appContext, "EnableScrollHighLightView", false);
    }
}
