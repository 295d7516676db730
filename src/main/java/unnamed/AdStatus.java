package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenneno.collagemaker.MyApp;

/**
 * Pro and unlock state, kept in the app's preferences (PhotoPrefs' file) so that screens can
 * listen for changes.
 * <p>
 * "SubscribePro" is true once a pro purchase has been seen; it is false until then. Every store
 * package has a boolean under its resolved package id that is true while the package is still
 * locked; a package never written counts as locked. Several readers ask the same question under
 * different names; at every call site they mean "still locked" or "is pro".
 */
public class AdStatus {
    private static final String KEY_PRO = "SubscribePro";

    public static SharedPreferences getPrefs(Context context) {
        return PhotoPrefs.getPreferences(context);
    }

    public static boolean isPro(Context context) {
        return getPrefs(context).getBoolean(KEY_PRO, false);
    }

    public static boolean isSubscribed(Context context) {
        return isPro(context);
    }

    public static boolean isProUser(Context context) {
        return isPro(context);
    }

    public static boolean isAdFree(Context context) {
        return isPro(context);
    }

    public static boolean isAdRemoved(Context context) {
        return isPro(context);
    }

    public static boolean hasFreeAccess(Context context) {
        return isPro(context);
    }

    public static boolean canShowAds(Context context) {
        return !isPro(context);
    }

    public static void setPro(Context context, boolean pro) {
        getPrefs(context).edit().putBoolean(KEY_PRO, pro).apply();
    }

    public static void setPurchased(Context context, boolean purchased) {
        setPro(context, purchased);
    }

    /**
     * Stores a store purchase: the product id names the package, and a purchased package is no
     * longer locked.
     */
    public static void setPurchased(Context context, String productId, boolean purchased) {
        setFlag(context, StoreUtils.getExtension(productId), !purchased);
    }

    /**
     * true locks the package, false unlocks it.
     */
    public static void setFlag(Context context, String packageId, boolean locked) {
        getPrefs(context).edit().putBoolean(packageId, locked).apply();
    }

    public static boolean isLocked(Context context, String packageId) {
        return getPrefs(context).getBoolean(packageId, true);
    }

    public static boolean isUnlocked(Context context, String packageId) {
        return isLocked(context, packageId);
    }

    public static boolean isItemUnlocked(Context context, String packageId) {
        return isLocked(context, packageId);
    }

    public static boolean isPackageOwned(Context context, String packageId) {
        return isLocked(context, packageId);
    }

    public static boolean requiresUnlock(Context context, String packageId) {
        return isLocked(context, packageId);
    }

    public static boolean isEligible(Context context, String packageId) {
        return isLocked(context, packageId);
    }

    public static boolean isPurchased(Context context, String packageId) {
        return isLocked(context, packageId);
    }

    /**
     * Whether the yearly subscription is offered with a free trial (set from the billing offers).
     */
    public static boolean isFreeTrial(Context context) {
        return PhotoPrefs.isFreeTryProEnabled(context);
    }

    public static void putString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static void saveProductPrice(Context context, String productId, String price) {
        putString(context, productId, price);
    }

    /**
     * The price saved for the product, or defaultPrice when none was saved.
     */
    public static String getPriceText(Context context, String productId, String defaultPrice) {
        String price = getPrefs(context).getString(productId, null);
        return TextUtils.isEmpty(price) ? defaultPrice : price;
    }

    public static void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        getPrefs(MyApp.getAppContext()).registerOnSharedPreferenceChangeListener(listener);
    }

    public static void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        getPrefs(MyApp.getAppContext()).unregisterOnSharedPreferenceChangeListener(listener);
    }

    public static void register(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        registerListener(listener);
    }

    public static void unregister(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        unregisterListener(listener);
    }

    public static void registerPrefsListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        registerListener(listener);
    }

    public static void unregisterPrefsListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        unregisterListener(listener);
    }
}
