package unnamed;

import android.view.View;

import com.fenneno.collagemaker.fragment.imagefragment.TextHighLightPanel;
import com.fenneno.collagemaker.view.textview.SelectableTextView;

/** A long press selected a word in the highlight panel: the next colour tap colours that word. */
public class WordLongClickListener implements SelectableTextView.OnLongClickWordListener {
    public final TextHighLightPanel panel;

    public WordLongClickListener(TextHighLightPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onLongClickWord(View view, int start, int end) {
        panel.selectionStart = start;
        panel.selectionEnd = end;
    }
}
