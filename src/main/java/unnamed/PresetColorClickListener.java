package unnamed;

import android.view.View;

import com.fenneno.collagemaker.fragment.imagefragment.TextBackgroundPanel;

/**
 * Tap on a solid colour swatch of the text background panel: the colour (the swatch's Integer
 * tag, -20 for none) replaces the selected text item's background and gradient. A background
 * picked where there was none starts opaque, so it shows at once.
 */
public class PresetColorClickListener implements View.OnClickListener {
    public final TextBackgroundPanel panel;

    public PresetColorClickListener(TextBackgroundPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        int color = ((Integer) v.getTag()).intValue();
        panel.selectedColor = color;
        panel.selectedDrawable = null;
        TextItem item = EditorSession.getSelectedTextItem();
        if (item != null) {
            if (color != -20 && item.backgroundColor == -20 && item.backgroundDrawable == null) {
                item.setBackgroundTransparency(0);
            }
            item.backgroundColor = color;
            item.backgroundDrawable = null;
            item.backgroundIndex = -1;
            panel.updateOpacity();
        }
        panel.mOpacitySeekbar.setEnabled(color != -20);
        panel.updateColorSelection(false);
        panel.requestRender(1);
    }
}
