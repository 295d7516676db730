package unnamed;

import com.fenneno.collagemaker.fragment.imagefragment.TextHighLightPanel;

/**
 * Posted by the highlight panel once its text is set. Task 0 shows the panel's current selection
 * (the whole text at first) with its handles on the selectable text view.
 */
public class HighLightPanelTask implements Runnable {
    public final TextHighLightPanel panel;
    public final int task;

    public HighLightPanelTask(TextHighLightPanel panel, int task) {
        this.panel = panel;
        this.task = task;
    }

    @Override
    public void run() {
        if (task == 0 && panel.isAdded() && panel.mSelectTextView != null) {
            panel.mSelectTextView.selectRange(panel.selectionStart, panel.selectionEnd);
        }
    }
}
