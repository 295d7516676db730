/*
 * Base description of a downloadable store package, filled from one JSON object. The constructor
 * keeps the raw JSON, reads ordering and activation values, builds icon, package and optional
 * unlock URLs by prefixing baseURL and passing the result through resolveUrl, and parses an
 * optional sale page with sample images, per-locale texts and a localized title. It also sets the
 * AdStatus flag for the resolved id to false when activeType is 0 or -1, and collects country
 * allow and deny lists. activeType drives the preview, special and active checks.
 */
package unnamed;

import android.text.TextUtils;

import com.fenneno.collagemaker.MyApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class PackageDescriptor {

    /**
     * Full JSON text as received, kept even when the object is empty.
     */
    public String rawJson;
    /**
     * Read from the showInstagram key.
     */
    public boolean hidden;
    public long timestamp;
    public int version;
    public int type;
    public int activeType;
    public int startVersion;
    public int order;
    public boolean showInTab;
    public int orderInTab;
    public boolean recommend;
    public boolean noSuffix;
    public String baseUrl;
    public String downName;
    public String iconUrl;
    public String packageUrl;
    public String unlockIconUrl;
    public String packageId;
    /**
     * Derived from packageId by StoreUtils.getExtension.
     */
    public String resolvedPackageId;
    public int count;
    /**
     * Null unless the JSON has a salePage object.
     */
    public ItemTheme salePage;
    public int flags;
    public int state;
    /**
     * Null when the key is absent, which differs from an empty list.
     */
    public List<String> enableCountries;
    public List<String> disableCountries;

    public PackageDescriptor() {
    }

    public PackageDescriptor(JSONObject json) {

        rawJson = json.toString();

        // An empty object leaves every other field at its default, so count is 0 rather than 1 and
        // URLs and lists stay null.
        if (rawJson.isEmpty() || json.length() == 0) return;

        type = json.optInt("type");
        activeType = json.optInt("activeType");
        startVersion = json.optInt("startVersion");
        order = json.optInt("order");
        showInTab = json.optBoolean("showInTab");
        orderInTab = json.optInt("orderInTab");
        noSuffix = json.optBoolean("noSuffix");
        recommend = json.optBoolean("recommend");

        baseUrl = json.optString("baseURL");
        downName = json.optString("downName");
        // baseURL is prefixed before resolving; e.g. baseURL packs/a/ with no iconURL gives
        // packs/a/icon.png, which resolveUrl then combines with the store base.
        iconUrl = resolveUrl(baseUrl + json.optString("iconURL", "icon.png"));
        packageUrl = resolveUrl(baseUrl + json.optString("packageURL", "package.zip"));

        String unlock = json.optString("unlockIconUrl");
        // The unlock icon has no default name, so its URL stays null when the key is missing or
        // empty.
        if (!TextUtils.isEmpty(unlock)) {
            unlockIconUrl = resolveUrl(baseUrl + unlock);
        }

        // Defaults to 1 when absent and is copied into the sale page.
        count = json.optInt("count", 1);

        ItemTheme theme = null;
        JSONObject salePageJson = json.optJSONObject("salePage");
        if (salePageJson != null) {
            theme = new ItemTheme();
            theme.count = count;
            // Default banner name and size apply when the sale page omits them.
            theme.headImageUrl = resolveUrl(LogFormat.newBuilder(baseUrl).append(salePageJson.optString("headImageURL", "banner.webp")).toString());
            theme.headImageSize = ItemTheme.parseSize(salePageJson.optString("headImageSize", "{668,306}"));
            JSONArray sampleImages = salePageJson.optJSONArray("sampleImages");
            JSONArray sizes = salePageJson.optJSONArray("sampleImageSizes");
            if (sampleImages != null && sizes != null) {
                // Pairs images with sizes by index and drops the surplus of the longer array; e.g.
                // 3 images and 2 sizes give 2 entries.
                int size = Math.min(sampleImages.length(), sizes.length());
                theme.sampleImages = new ArrayList(size);
                for (int index = 0; index < size; index++) {
                    theme.sampleImages.add(new Pair2(
                            resolveUrl(LogFormat.newBuilder(baseUrl).append(sampleImages.optString(index)).toString()),
                            ItemTheme.parseSize(sizes.optString(index))
                    ));
                }
            }
            theme.titleColor = salePageJson.optString("titleColor");
            theme.packageSize = salePageJson.optString("packageSize");
            salePageJson.optString("description");
            theme.textMap = new HashMap<>();
            JSONObject textMap = salePageJson.optJSONObject("textMap");
            if (textMap != null) {
                // Each locale value may be an object with title and button title or a bare string
                // used as the title; any other value still adds an empty entry.
                Iterator<String> locales = textMap.keys();
                while (locales.hasNext()) {
                    String locale = locales.next();
                    Object obj = textMap.opt(locale);
                    LocalizedText entry = new LocalizedText();
                    if (obj instanceof JSONObject) {
                        JSONObject textJson = (JSONObject) obj;
                        entry.title = textJson.optString("title");
                        textJson.optString("description");
                        entry.buttonTitle = textJson.optString("buttonTitle");
                    } else if (obj instanceof String) {
                        entry.title = (String) obj;
                    }
                    theme.textMap.put(locale, entry);
                }
            }
            JSONObject titleMap = salePageJson.optJSONObject("titleMap");
            if (titleMap != null) {
                // Uses the device language code and falls back to the en entry when it is missing
                // or empty; the title is an empty string if neither exists.
                String lang = titleMap.optString(DensityUtils.getLanguageCode(MyApp.getAppContext()));
                if (TextUtils.isEmpty(lang)) {
                    lang = titleMap.optString("en");
                }
                theme.title = lang;
            }
        }
        salePage = theme;

        packageId = json.optString("packageID");
        resolvedPackageId = StoreUtils.getExtension(packageId);
        hidden = json.optBoolean("showInstagram");

        // Values 0 and -1 are not active, and for them the AdStatus flag of the resolved id is set
        // to false.
        if (activeType == 0 || activeType == -1) {
            AdStatus.setFlag(MyApp.getAppContext(), resolvedPackageId, false);
        }

        JSONArray enableCountry = json.optJSONArray("enableCountry");
        if (enableCountry != null) {
            enableCountries = new ArrayList<>();
            for (int i = 0; i < enableCountry.length(); i++) {
                enableCountries.add(enableCountry.optString(i));
            }
        }

        JSONArray disableCountry = json.optJSONArray("disableCountry");
        if (disableCountry != null) {
            disableCountries = new ArrayList<>();
            for (int i = 0; i < disableCountry.length(); i++) {
                disableCountries.add(disableCountry.optString(i));
            }
        }
    }

    /**
     * Null, empty and any string starting with http, which includes https, come back unchanged;
     * other strings are combined with ColorPalette.storeBaseUrl through LogFormat.concat.
     */
    public static String resolveUrl(String url) {
        if (url != null && !url.isEmpty() && !url.startsWith("http")) {
            return LogFormat.concat(new StringBuilder(), ColorPalette.storeBaseUrl, url);
        } else {
            return url;
        }
    }

    /**
     * activeType 1 counts as preview, 2 as special, and both as active; every other value is
     * inactive.
     */
    public boolean isSpecialType() {
        return activeType == 2;
    }

    public boolean isActive() {
        return activeType == 1 || activeType == 2;
    }

    public boolean isPreview() {
        return activeType == 1;
    }
}
