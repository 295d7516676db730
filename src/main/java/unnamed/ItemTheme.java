/*
 * Turns a store package's sale-page JSON object into plain fields. fromJson resolves image names
 * through PackageDescriptor.resolveUrl, reads each size with parseSize, collects the per-locale
 * texts into textMap and picks one title for the app's language. Missing optional keys leave
 * fields empty or null rather than failing.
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

/**
 * The sale page of a store package ("salePage" in the store JSON): banner image, sample images
 * with their sizes, colors, the texts per language and the title.
 */
public class ItemTheme {
    public String headImageUrl;
    public Size headImageSize;
    public List<Pair2<String, Size>> sampleImages;
    public String titleColor;
    public String packageSize;
    public HashMap<String, LocalizedText> textMap;
    public String title;
    public int count;

    /**
     * Reads a size written as "{width,height}", e.g. "{668,306}"; null when it does not parse.
     */
    public static Size parseSize(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // Braces are stripped and the rest is split on commas: "{668,306}" gives ["668","306"] and
        // so Size(668, 306). "{1,2,3}" gives three parts and returns null, and "{1,}" gives one
        // part, because split drops trailing empty strings.
        String[] parts = text.replace("{", "").replace("}", "").split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            // The trims let spaced forms such as "{1, 2}" parse.
            return new Size(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Parses a sale page whose image names are taken from the store base URL; null for null.
     */
    public static ItemTheme fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        ItemTheme theme = new ItemTheme();
        theme.headImageUrl = PackageDescriptor.resolveUrl(json.optString("headImageURL", "banner.webp"));
        theme.headImageSize = parseSize(json.optString("headImageSize", "{668,306}"));
        JSONArray images = json.optJSONArray("sampleImages");
        JSONArray sizes = json.optJSONArray("sampleImageSizes");
        if (images != null && sizes != null) {
            // Images and sizes are paired by index and cut to the shorter array, so 3 images with
            // 2 sizes give 2 pairs. If either array is absent, sampleImages stays null.
            int size = Math.min(images.length(), sizes.length());
            theme.sampleImages = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                theme.sampleImages.add(new Pair2<>(PackageDescriptor.resolveUrl(images.optString(i)), parseSize(sizes.optString(i))));
            }
        }
        // optString without a fallback gives "" for a missing key.
        theme.titleColor = json.optString("titleColor");
        theme.packageSize = json.optString("packageSize");
        theme.textMap = new HashMap<>();
        JSONObject texts = json.optJSONObject("textMap");
        if (texts != null) {
            Iterator<String> locales = texts.keys();
            while (locales.hasNext()) {
                String locale = locales.next();
                // A locale's value may be an object with title and buttonTitle, or a plain string
                // taken as the title; any other value still stores an entry with both fields
                // unset.
                Object obj = texts.opt(locale);
                LocalizedText entry = new LocalizedText();
                if (obj instanceof JSONObject) {
                    entry.title = ((JSONObject) obj).optString("title");
                    entry.buttonTitle = ((JSONObject) obj).optString("buttonTitle");
                } else if (obj instanceof String) {
                    entry.title = (String) obj;
                }
                theme.textMap.put(locale, entry);
            }
        }
        JSONObject titleMap = json.optJSONObject("titleMap");
        if (titleMap != null) {
            // The title for the app's language is used, or else the "en" one. When neither is
            // present it ends as "", and title stays null when titleMap is absent.
            String title = titleMap.optString(DensityUtils.getLanguageCode(MyApp.getAppContext()));
            if (TextUtils.isEmpty(title)) {
                title = titleMap.optString("en");
            }
            theme.title = title;
        }
        return theme;
    }
}
