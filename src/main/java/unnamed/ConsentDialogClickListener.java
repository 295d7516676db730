/*
 * Click handler that records personalized ad consent for the stored context and then dismisses the
 * stored dialog.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.google.ads.consent.ConsentStatus;

public class ConsentDialogClickListener implements View.OnClickListener{
    public final Context context;
    public final androidx.appcompat.app.AlertDialog dialog;

    public ConsentDialogClickListener(Context context,androidx.appcompat.app.AlertDialog dialog){
        this.context=context;
        this.dialog=dialog;
    }
    @Override
    public void onClick(View v) {
        // Saved before the dialog is dismissed, so the choice is stored even when dismissal fails
        // and is only printed.
        AppPrefs.setConsentStatus(context, ConsentStatus.PERSONALIZED);
        try {
            dialog.dismiss();
        }catch (Throwable t){
            t.printStackTrace();
        }

    }
}
