/*
 * Handles billing purchase updates for the subscription fragment, on the main handler. If the
 * response code is success and any purchase carries one of the VIP product ids, a success toast is
 * shown and, when the fragment sits in SubscribeProActivity, that activity is finished. Otherwise
 * one of two failure toasts is shown. Whatever the outcome, the store manager's billingListener is
 * cleared at the end.
 */
package unnamed;

import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.fenneno.collagemaker.MyApp;
import com.fenneno.collagemaker.activity.SubscribeProActivity;
import com.fenneno.collagemaker.fragment.commonfragment.SubscribeProFragment;
import com.google.billingclient.BillingHelper;

import java.util.List;

import photoeditor.photocollage.fotogrid.photogrid.R;

public class PurchaseListener implements BillingHelper.PurchaseListener {
    public final SubscribeProFragment fragment;

    public PurchaseListener(SubscribeProFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPurchasesUpdated(final int responseCode, final List<Purchase> purchases) {
        // Posted so that the toasts, the string lookups and finishing the activity run on the main
        // handler's thread.
        MyApp.mainHandler.post(new Runnable() {

            @Override
            public void run() {
                MyApp.mainHandler.removeCallbacks(this);
                // 0 is the billing library's success code. Any other code, including a cancelled
                // purchase, gives the third toast.
                if (responseCode == 0) {
                    boolean isVip = false;
                    if (purchases != null) {
                        for (Purchase p : purchases) {
                            // Matching is by substring of getProducts(), so any purchase containing one of
                            // these ids counts as VIP.
                            if (p.getProducts().contains("vip.yearly") || p.getProducts().contains("vip.yearly2") ||
                                    p.getProducts().contains("vip.permanent")) {
                                // The first matching purchase settles it; the remaining purchases
                                // are not checked.
                                isVip = true;
                                break;
                            }
                        }
                    }

                    if (isVip) {
                        AppUtils.showToast((fragment.getString(R.string.m0)), Toast.LENGTH_SHORT);

                        if (fragment.getActivity() instanceof SubscribeProActivity) {
                            // Cleared before the activity finishes, and cleared again at the end
                            // of the runnable.
                            CloudStoreManager.getInstance().billingListener = null;
                            fragment.getActivity().finish();
                        }

                    } else {
                        AppUtils.showToast((fragment.getString(R.string.kz)), Toast.LENGTH_SHORT);
                    }
                } else {
                    AppUtils.showToast((fragment.getString(R.string.ly)), Toast.LENGTH_SHORT);
                }

                // Runs on every path, success or failure.
                CloudStoreManager.getInstance().billingListener = null;
            }
        });
    }
}
