package unnamed;

import android.content.Context;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentStatus;

/**
 * Answer to the launch's ad consent request: the reported status is kept, so the request is made
 * once; a failure is logged and the request is made again on the next start.
 */
public class ConsentCallback implements ConsentInfoUpdateListener {
    public final Context context;

    public ConsentCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        AppHelper.getInstance().logDebug(context, "Consent:" + consentStatus);
        PrefHelper.setConsentStatus(context, consentStatus.ordinal());
    }

    @Override
    public void onFailedToUpdateConsentInfo(String reason) {
        AppHelper.getInstance().logDebug(context, "Consent:failed " + reason);
    }
}
