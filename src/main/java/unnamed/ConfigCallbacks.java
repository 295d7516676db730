/*
 * One object implements several listener interfaces and routes each callback to its owner, cast to
 * the type that callback expects. Store loading results go to a CloudStoreManager, product-detail
 * responses to a SubscribePresenter, and item clicks to a BaseEditFragment, so an instance must
 * only be registered for callbacks that match its owner's type. Purchase updates and remote-config
 * results act on shared state instead: the preferences flag "SubscribePro" and
 * ColorPalette.storeBaseUrl.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.fenneno.collagemaker.MyApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Forwards the app's callbacks to the object it wraps.
 */
public final class ConfigCallbacks
        implements PurchasesUpdatedListener, FetchCallback,
        RemoteConfigLoader.FetchCallback, RecyclerItemClickHelper.OnItemClickListener,
        ProductDetailsResponseListener {
    /**
     * Receiver of the forwarded callbacks; its runtime type must match the callback used, or the
     * cast throws ClassCastException.
     */
    public final Object owner;

    public ConfigCallbacks(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List purchases) {
        int responseCode = result.responseCode;
        Logger2.log("CloudStoreManager", "code = " + responseCode + ", purchases = " + purchases);
        // 0 is the Play Billing OK code; other codes leave preferences untouched.
        if (responseCode == 0) {
            if (purchases != null) {
                SharedPreferences.Editor editor = PhotoPrefs.get(MyApp.getAppContext()).edit();
                try {
                    for (Purchase purchase : (List<Purchase>) purchases) {
                        // Purchases that hold none of the three subscription product ids are
                        // skipped; getProducts must return an ArrayList for these casts to
                        // succeed.
                        if (!((ArrayList) purchase.getProducts()).contains("vip.yearly")
                                && !((ArrayList) purchase.getProducts()).contains("vip.yearly2")
                                && !((ArrayList) purchase.getProducts()).contains("vip.permanent")) {
                            continue;
                        }
                        if (((ArrayList) purchase.getProducts()).contains("vip.yearly2")) {
                            AppUtils.logEvent(MyApp.getAppContext(), EventCode.PRO_SUCCESS, "A_EnterPro_Success");
                        }
                        // This path only ever sets the flag to true and never clears it.
                        editor.putBoolean("SubscribePro", true);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    AppUtils.reportException(e);
                } finally {
                    // Applied in finally, so flags set before an exception still reach
                    // preferences.
                    editor.apply();
                }
            }
        } else if (responseCode == 1) {
            TextUtils.isEmpty(null);
        }
    }

    public void applyStoreBaseUrl(boolean success) {
        // When false nothing changes, which is how RemoteConfigLoader reports a skipped or failed
        // fetch.
        if (success) {
            String config = FirebaseRemoteConfig.getInstance().getString("common_config");
            if (!TextUtils.isEmpty(config)) {
                try {
                    JSONObject object = new JSONObject(config);
                    if (object.has("store_base_url")) {
                        // A key with an empty value keeps the current base URL, and malformed JSON
                        // is caught below with the same effect.
                        String storeBaseUrl = object.optString("store_base_url", null);
                        if (!TextUtils.isEmpty(storeBaseUrl)) {
                            ColorPalette.storeBaseUrl = storeBaseUrl;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onResult(boolean success) {
        CloudStoreManager manager = (CloudStoreManager) owner;
        if (success) {
            manager.loadStickerItems();
            manager.notifyPendingItems();
        } else {
            AppUtils.logEvent(MyApp.getAppContext(), EventCode.LOAD_FAILED, "Sticker");
        }
        // The flag is cleared on both paths so another sticker download can start.
        manager.stickerDownloading.set(false);
    }

    @Override
    public void onProductDetailsResponse(BillingResult result, List purchases) {
        SubscribePresenter presenter = (SubscribePresenter) owner;
        Logger2.log("SubscribeProPresenter", "responseListener");
        // The result code and list are ignored; both purchase entries are refreshed on every
        // response.
        presenter.updateYearlyPurchase();
        presenter.updatePermanentPurchase();
    }

    @Override
    public void onItemClick(RecyclerView parent, RecyclerView.ViewHolder holder, int position, View extra) {
        // A new listener wraps the fragment on every click and handles that click.
        new AdjustToolClickListener((BaseEditFragment) owner).onItemClick(parent, holder, position, extra);
    }
}
