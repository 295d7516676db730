package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.fenneno.collagemaker.fragment.imagefragment.TextFontPanel;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * "Choose" on the font import error dialog: closes it and opens the font picker again, through
 * the panel's import-font row.
 */
public class ImportErrorConfirmListener implements DialogInterface.OnClickListener {
    public final TextFontPanel panel;

    public ImportErrorConfirmListener(TextFontPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        View root = panel.getView();
        if (root != null) {
            View customFontLayout = root.findViewById(R.id.go);
            if (customFontLayout != null) {
                customFontLayout.performClick();
            }
        }
    }
}
