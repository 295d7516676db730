package unnamed;

import android.content.DialogInterface;

/**
 * The done button of the choice dialogs in Settings (items 10 and 12): the choices are saved as
 * they are made, so it only closes the dialog.
 */
public class PrefChoiceDoneListener implements DialogInterface.OnClickListener {
    public static final PrefChoiceDoneListener INSTANCE = new PrefChoiceDoneListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
