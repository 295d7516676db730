package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.google.ads.consent.ConsentStatus;

/**
 * The home screen's consent dialog was dismissed without agreeing: ads stay non-personalized,
 * and the dialog is not shown again.
 */
public class ConsentCancelListener implements DialogInterface.OnCancelListener {
    public final Context context;

    public ConsentCancelListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        AppPrefs.setConsentStatus(context, ConsentStatus.NON_PERSONALIZED);
        AppHelper.getInstance().logDebug(context, "Consent: dialog canceled");
    }
}
