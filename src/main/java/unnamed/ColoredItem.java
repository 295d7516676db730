package unnamed;

import org.json.JSONObject;

/**
 * A filter pack of the store.
 */
public class ColoredItem extends PackageDescriptor {

    public ColoredItem() {
    }

    public ColoredItem(JSONObject json) {
        super(json);
    }

    public static ColoredItem fromJson(JSONObject json) {
        return new ColoredItem(json);
    }
}
