package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.fenneno.collagemaker.fragment.imagefragment.TextBackgroundPanel;

/**
 * Tap on a gradient swatch of the text background panel: the swatch's Drawable tag becomes the
 * selected text item's background and its list position the item's background index; the solid
 * colour is cleared. A background picked where there was none starts opaque.
 */
public class GradientClickListener implements View.OnClickListener {
    public final TextBackgroundPanel panel;

    public GradientClickListener(TextBackgroundPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        Drawable drawable = (Drawable) v.getTag();
        int position = ((ColorSwatchView) v).getGradientPosition();
        panel.selectedColor = -20;
        panel.selectedDrawable = drawable;
        panel.selectedGradientPosition = position;
        TextItem item = EditorSession.getSelectedTextItem();
        if (item != null) {
            if (item.backgroundColor == -20 && item.backgroundDrawable == null) {
                item.setBackgroundTransparency(0);
            }
            item.backgroundColor = -20;
            item.backgroundDrawable = drawable;
            item.backgroundIndex = position;
            panel.updateOpacity();
        }
        panel.mOpacitySeekbar.setEnabled(true);
        panel.updateColorSelection(true);
        panel.requestRender(1);
    }
}
