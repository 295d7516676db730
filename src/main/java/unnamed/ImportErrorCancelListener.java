package unnamed;

import android.content.DialogInterface;

/** "Cancel" on the font import error dialog: only closes it. */
public class ImportErrorCancelListener implements DialogInterface.OnClickListener {
    public static final ImportErrorCancelListener INSTANCE = new ImportErrorCancelListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
