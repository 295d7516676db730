/*
 * Reports the outcome of a purchase query in Settings. The billing callback is moved onto the main
 * thread through MyApp.mainHandler, where it scans the returned purchases for any of three pro
 * product ids. It then shows one of three toasts and unregisters itself from CloudStoreManager.
 */
package unnamed;

import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.fenneno.collagemaker.MyApp;
import com.fenneno.collagemaker.activity.SettingsActivity;
import com.google.billingclient.BillingHelper;

import java.util.List;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * Result of "restore purchases" in Settings: tells whether a pro purchase was found. The listener
 * is cleared on every path.
 */
public class SettingsBillingListener implements BillingHelper.PurchaseListener {
    public final SettingsActivity activity;

    public SettingsBillingListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchasesUpdated(final int responseCode, final List<Purchase> purchases) {
        // Posting to the main handler runs the toast and the string lookups on the main thread,
        // whatever thread the callback arrives on.
        MyApp.mainHandler.post(new Runnable() {

            @Override
            public void run() {
                // 0 is the billing library's success code; any other code gives the error toast,
                // whether or not purchases came back.
                if (responseCode == 0) {
                    boolean isVip = false;
                    // A null list with code 0 counts as no pro purchase, not as an error.
                    if (purchases != null) {
                        for (Purchase p : purchases) {
                            // A purchase matches if its product list holds any of the three ids,
                            // and the first match ends the scan; a single "vip.permanent" purchase
                            // sets isVip on the first pass.
                            if (p.getProducts().contains("vip.yearly") || p.getProducts().contains("vip.yearly2") ||
                                    p.getProducts().contains("vip.permanent")) {
                                isVip = true;
                                break;
                            }
                        }
                    }
                    AppUtils.showToast(activity.getString(isVip ? R.string.m0 : R.string.kz), Toast.LENGTH_SHORT);
                } else {
                    AppUtils.showToast(activity.getString(R.string.ly), Toast.LENGTH_SHORT);
                }
                // Cleared after the toast on both branches, so CloudStoreManager no longer holds
                // this listener once the result is shown.
                CloudStoreManager.getInstance().billingListener = null;
            }
        });
    }
}
