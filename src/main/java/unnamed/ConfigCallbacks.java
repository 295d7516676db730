package unnamed;

import android.animation.Animator;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.fenneno.collagemaker.MyApp;
import com.google.firebase.perf.config.RemoteConfigManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forwards the app's callbacks to the object it wraps.
 */
public final class ConfigCallbacks
        implements PurchasesUpdatedListener, LoadResultListener, FetchCallback,
        RemoteConfigLoader.FetchCallback, RecyclerItemClickHelper.OnItemClickListener,
        ProductDetailsResponseListener, ValueListener {
    public final Object owner;

    public ConfigCallbacks(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List purchases) {
        int responseCode = result.responseCode;
        Logger2.log("CloudStoreManager", "code = " + responseCode + ", purchases = " + purchases);
        if (responseCode == 0) {
            if (purchases != null) {
                SharedPreferences.Editor editor = PhotoPrefs.get(MyApp.getAppContext()).edit();
                try {
                    for (Purchase purchase : (List<Purchase>) purchases) {
                        if (!((ArrayList) purchase.a()).contains("vip.yearly")
                                && !((ArrayList) purchase.a()).contains("vip.yearly2")
                                && !((ArrayList) purchase.a()).contains("vip.permanent")) {
                            continue;
                        }
                        if (((ArrayList) purchase.a()).contains("vip.yearly2")) {
                            AppUtils.logEvent(MyApp.getAppContext(), EventCode.PRO_SUCCESS, "A_EnterPro_Success");
                        }
                        editor.putBoolean("SubscribePro", true);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    AppUtils.reportException(e);
                } finally {
                    editor.apply();
                }
            }
        } else if (responseCode == 1) {
            TextUtils.isEmpty(null);
        }
    }

    public void applyStoreBaseUrl(boolean success) {
        if (success) {
            String config = RemoteConfig.getInstance().getString("common_config");
            if (!TextUtils.isEmpty(config)) {
                try {
                    JSONObject object = new JSONObject(config);
                    if (object.has("store_base_url")) {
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
        manager.stickerDownloading.set(false);
    }

    @Override
    public void onProductDetailsResponse(BillingResult result, List purchases) {
        SubscribePresenter presenter = (SubscribePresenter) owner;
        Logger2.log("SubscribeProPresenter", "responseListener");
        presenter.updateYearlyPurchase();
        presenter.updatePermanentPurchase();
    }

    @Override
    public Object onConfigFetched(Task3 task) {
        RemoteConfig config = (RemoteConfig) owner;
        boolean activated;
        if (task.isSuccessful()) {
            ConfigCache cache = config.activatedConfigsCache;
            synchronized (cache) {
                cache.cachedTask = TaskUtils.forResult(null);
            }
            ConfigStorage storage = cache.storage;
            synchronized (storage) {
                storage.context.deleteFile(storage.fileName);
            }
            if (task.getResult() != null) {
                JSONArray experiments = ((ConfigContainer) task.getResult()).abtExperiments;
                if (config.abtClient != null) {
                    try {
                        List<Map<String, String>> list = RemoteConfig.toExperimentMaps(experiments);
                        config.abtClient.replaceAllExperiments(list);
                    } catch (JSONException e) {
                        Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e);
                    } catch (AbtException e) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e);
                    }
                }
            } else {
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
            }
            activated = true;
        } else {
            activated = false;
        }
        return activated;
    }

    @Override
    public void onItemClick(RecyclerView parent, RecyclerView.ViewHolder holder, int position, View extra) {
        BaseEditFragment fragment = (BaseEditFragment) owner;
        if (position != -1) {
            // item 7 opens the color picker
            if (position == 7) {
                ViewUtils.setVisible(fragment.colorListView, false);
                View pickerLayout = fragment.colorPickerLayout;
                if (pickerLayout != null) {
                    View anchor = fragment.revealAnchor;
                    if (anchor == null) {
                        pickerLayout.setVisibility(View.VISIBLE);
                    } else {
                        int left = anchor.getLeft();
                        int centerX = (anchor.getRight() + left) / 2;
                        int top = anchor.getTop();
                        Animator animator = ViewAnimationUtils.createCircularReveal(pickerLayout, centerX,
                                (anchor.getBottom() + top) / 2, 0.0F, Math.max(anchor.getWidth(), anchor.getHeight()));
                        animator.setDuration(300L);
                        pickerLayout.setVisibility(View.VISIBLE);
                        animator.start();
                    }
                }
                ColorPickerView colorPicker = fragment.colorPicker;
                fragment.savedHue = colorPicker.hue;
                fragment.savedSaturation = colorPicker.saturation;
                fragment.savedBrightness = colorPicker.brightness;
                fragment.savedAlpha = colorPicker.alpha;
                fragment.setApplyEnabled(false);
                fragment.onColorPickerShown();
            } else {
                ColorListAdapter adapter = (ColorListAdapter) parent.getAdapter();
                if (position != adapter.selectedPosition) {
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                }
                fragment.selectedColorIndex = position;
                fragment.onColorChanged();
            }
        }
    }

    @Override
    public void onRemoteConfigResult(Object result) {
        RemoteConfigManager.a(((RemoteConfigManager) owner), (Boolean) result);
    }
}
