package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * First-visit tip of the sticker cutout screen: the AI cutout downloads a model the first time
 * it is used. Shown once (the guide key is cleared by the caller).
 */
public class StickerAIDownTipDialogFragment extends BaseDialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new AlertDialog.Builder(requireContext())
                .setMessage(R.string.cutout_ai_tip)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        return dialog;
    }
}
