package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenneno.collagemaker.fragment.imagefragment.TextFontPanel;

/** Posted once the font list is set up: scrolls it to the selected font. */
public class FontListScrollTask implements Runnable {
    public final TextFontPanel panel;
    public final LinearLayoutManager layoutManager;

    public FontListScrollTask(TextFontPanel panel, LinearLayoutManager layoutManager) {
        this.panel = panel;
        this.layoutManager = layoutManager;
    }

    @Override
    public void run() {
        if (panel.fontAdapter != null) {
            layoutManager.scrollToPosition(panel.fontAdapter.selectedIndex);
        }
    }
}
