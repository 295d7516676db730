package unnamed;

import android.text.Layout;
import android.view.View;
import android.view.ViewTreeObserver;

import com.fenneno.collagemaker.fragment.imagefragment.TextHighLightPanel;

/**
 * First layout of the highlight panel's text: the listener removes itself and scrolls the panel's
 * scroll view so the line where the selection starts is in view.
 */
public class SelectTextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TextHighLightPanel panel;
    public final View rootView;

    public SelectTextLayoutListener(TextHighLightPanel panel, View rootView) {
        this.panel = panel;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        if (panel.mSelectTextView == null) {
            return;
        }
        panel.mSelectTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        Layout layout = panel.mSelectTextView.getLayout();
        if (layout == null || panel.mScroller == null || rootView.getParent() == null) {
            return;
        }
        int line = layout.getLineForOffset(Math.min(panel.selectionStart, layout.getText().length()));
        panel.mScroller.scrollTo(0, layout.getLineTop(line));
    }
}
