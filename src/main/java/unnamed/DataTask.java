/*
 * Runnable that does one of two jobs, chosen by kind. Kind 0 sets the VIP promo dialog's tip text
 * to a formatted string resource that includes the given price's formatted text. Any other kind
 * takes a JSON array of promoted apps and a Context. For each app it makes sure the icon and cover
 * images exist in the app cache directory, downloading them when absent, and rewrites those fields
 * to local paths. It then localizes the description and action text and saves the resulting list
 * through AppSettings.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import photoeditor.photocollage.fotogrid.photogrid.R;

public final class DataTask implements Runnable {
    /**
     * Selects the job in run: 0 for the promo tip, any other value for the app list.
     */
    public final int kind;
    /**
     * The VipPromoDialog for kind 0, otherwise the JSONArray of apps, which may be null.
     */
    public final Object target;
    /**
     * The PriceInfo for kind 0, otherwise the Context used for cache paths and the language key.
     */
    public final Object argument;

    public DataTask(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                VipPromoDialog vipPromoDialog = (VipPromoDialog) this.target;
                PriceInfo price = (PriceInfo) this.argument;
                int i = VipPromoDialog.NO_FLAGS;
                // Fails fast on a null dialog or price before the view is touched.
                NullChecks.checkNotNullParameter(vipPromoDialog, "");
                NullChecks.checkNotNullParameter(price, "$price");
                TextView textView = vipPromoDialog.tvTip5;
                // tvTip5 must already be bound; a null view is reported as an uninitialized
                // property rather than skipped.
                if (textView != null) {
                    textView.setText(vipPromoDialog.getString(R.string.la, "14", price.formattedPrice));
                    return;
                } else {
                    NullChecks.throwUninitializedProperty("");
                    throw null;
                }
            default:
                JSONArray apps = (JSONArray) this.target;
                Context context = (Context) this.argument;
                List<String> entries = RemoteConfig.entries;
                // A null list does nothing, so the saved app list is left as it was.
                if (apps != null) {
                    try {
                        // keeps only the apps whose icon and cover are available as local files
                        JSONArray readyApps = new JSONArray();
                        for (int index = 0; index < apps.length(); index++) {
                            JSONObject app = apps.getJSONObject(index);
                            boolean iconReady = false;
                            boolean coverReady = false;
                            String icon = app.optString("app_icon", "");
                            String cover = app.optString("app_cover", "");
                            String packageName = app.optString("package", "");
                            try {
                                // Both the package and the icon URL must be non-empty; otherwise
                                // iconReady stays false and the app is dropped.
                                if (!packageName.equals("") && !icon.equals("")) {
                                    String iconName = "";
                                    try {
                                        // The cache file name is the lowercase hex form of the
                                        // URL's digest, so the same URL maps to the same file and
                                        // a later run finds it already present.
                                        MessageDigest instance = MessageDigest.getInstance("");
                                        byte[] bytes = icon.getBytes();
                                        byte[] bytes2 = icon.getBytes();
                                        // Both byte arrays come from the same string, so the
                                        // length matches the data being hashed.
                                        instance.update(bytes, 0, bytes2.length);
                                        byte[] digest = instance.digest();
                                        if (digest != null) {
                                            StringBuffer stringBuffer = new StringBuffer(digest.length * 2);
                                            for (int j = 0; j < digest.length; j++) {
                                                byte b = digest[j];
                                                // Masking after the shift makes sign extension
                                                // harmless: byte -89 (0xA7) gives -6 & 15 = 10,
                                                // which is 'a', then -89 & 15 = 7, which is '7',
                                                // yielding "a7".
                                                stringBuffer.append("0123456789abcdef".charAt((b >> 4) & 15));
                                                stringBuffer.append("0123456789abcdef".charAt(b & 15));
                                            }
                                            iconName = stringBuffer.toString();
                                        }
                                    } catch (NoSuchAlgorithmException e) {
                                        e.printStackTrace();
                                    }
                                    File file = new File(AppSettings.getCacheDirPath(context) + "/" + iconName);
                                    // An existing file skips the download; otherwise a non-null
                                    // result from RemoteConfig.download counts as success.
                                    if (file.exists() || RemoteConfig.download(icon, file) != null) {
                                        iconReady = true;
                                    }
                                    if (iconReady) {
                                        // Overwrites the remote URL inside the app object itself,
                                        // so the saved list points at the local file.
                                        app.put("app_icon", file.getAbsolutePath());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // Same steps as for the icon, applied to the cover URL and its own
                                // cache file.
                                if (!packageName.equals("") && !cover.equals("")) {
                                    String coverName = "";
                                    try {
                                        MessageDigest instance2 = MessageDigest.getInstance("");
                                        byte[] bytes3 = cover.getBytes();
                                        byte[] bytes4 = cover.getBytes();
                                        instance2.update(bytes3, 0, bytes4.length);
                                        byte[] digest2 = instance2.digest();
                                        if (digest2 != null) {
                                            StringBuffer stringBuffer2 = new StringBuffer(digest2.length * 2);
                                            for (int j = 0; j < digest2.length; j++) {
                                                byte b2 = digest2[j];
                                                stringBuffer2.append("0123456789abcdef".charAt((b2 >> 4) & 15));
                                                stringBuffer2.append("0123456789abcdef".charAt(b2 & 15));
                                            }
                                            coverName = stringBuffer2.toString();
                                        }
                                    } catch (NoSuchAlgorithmException e) {
                                        e.printStackTrace();
                                    }
                                    File file2 = new File(AppSettings.getCacheDirPath(context) + "/" + coverName);
                                    if (file2.exists() || RemoteConfig.download(cover, file2) != null) {
                                        coverReady = true;
                                    }
                                    if (coverReady) {
                                        app.put("app_cover", file2.getAbsolutePath());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Only apps with both images stored locally are localized and kept.
                            if (iconReady && coverReady) {
                                String language = DensityUtils.getLanguageKey(context);
                                try {
                                    // app_des holds a JSON object keyed by language, and its entry
                                    // for the current key is stored as ad_des; a missing key gives
                                    // an empty string, and a parse failure skips ad_des but keeps
                                    // the app.
                                    app.put("ad_des", new JSONObject(app.optString("app_des")).optString(language));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // Replaces action with its localized text in the same way; a
                                    // parse failure leaves the original value in place.
                                    app.put("action", new JSONObject(app.optString("action")).optString(language));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                readyApps.put(app);
                            }
                        }
                        // Saved even when no app qualified, so the stored list can become an empty
                        // array.
                        AppSettings.saveAppList(context, readyApps.toString());
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
