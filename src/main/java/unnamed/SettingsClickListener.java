/*
 * One click listener class serves two buttons, chosen by the type number: 0 opens the subscribe
 * page through the SettingsMenu's host activity, and any other value tells a StickerDeleteDialog's
 * listener to confirm.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import com.fenneno.collagemaker.activity.SettingsActivity;

public final class SettingsClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public SettingsClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The target must be a SettingsMenu for type 0 and a StickerDeleteDialog otherwise, or the
        // cast throws ClassCastException.
        switch (this.type) {
            case 0:
                ((SettingsActivity) ((SettingsMenu) this.target).host).showSubscribePage();
                return;
            default:
                StickerDeleteDialog dialog = (StickerDeleteDialog) this.target;
                int dialogId = StickerDeleteDialog.DIALOG_ID;
                Intrinsics.j(dialog, "this$0");
                StickerDeleteDialog.Listener dialogListener = dialog.listener;
                // Without a listener the click does nothing.
                if (dialogListener != null) {
                    dialogListener.onConfirm();
                }
                return;
        }
    }
}
