package unnamed;

import org.json.JSONObject;

/**
 * A filter pack of the store.
 */
public class ColoredItem extends PackageDescriptor {
    /** Swatch color of the pack, as Color.parseColor reads it. */
    public String colorHex;
    /** Prefix of the filter names, e.g. "F" for F1-F12. */
    public String tag;

    public ColoredItem() {
    }

    public ColoredItem(JSONObject json) {
        super(json);
        // The filter strip loads a pack's thumbs from baseUrl: the store's address, as for its files.
        baseUrl = resolveUrl(baseUrl);
        colorHex = json.optString("color");
        tag = json.optString("tag");
    }

    public static ColoredItem fromJson(JSONObject json) {
        return new ColoredItem(json);
    }
}
