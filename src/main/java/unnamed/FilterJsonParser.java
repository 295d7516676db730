package unnamed;

import android.graphics.Color;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Reads one built-in filter of the filter resource (R.raw.a): "name" (shown name), "color"
 * (swatch colour, #RRGGBB or #AARRGGBB), "path" (lookup image, an asset path; empty for the
 * original look), "thumb" (thumbnail) and "intensity" (default 1).
 */
public class FilterJsonParser {

    /** The entry, or null when it has no name. */
    public static FilterItem parseFilter(JSONObject json) {
        String name = json.optString("name");
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        FilterItem item = new FilterItem();
        item.label = name;
        if (!GpuFilter.names.contains(name)) {
            GpuFilter.names.add(name);
        }
        item.packageName = name;
        item.params.label = name;
        String color = json.optString("color");
        if (!TextUtils.isEmpty(color)) {
            item.color = Color.parseColor(color);
        }
        String path = json.optString("path");
        item.params.filePath = TextUtils.isEmpty(path) ? null : path;
        item.params.intensity = (float) json.optDouble("intensity", 1.0);
        String thumb = json.optString("thumb");
        item.thumbPath = TextUtils.isEmpty(thumb) ? null : thumb;
        return item;
    }
}
