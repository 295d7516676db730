package unnamed;

import org.json.JSONObject;

/**
 * A background pack of the store (BackgroundItem is the background layer of the editor).
 */
public class BgItem extends PackageDescriptor {

    public BgItem() {
    }

    public BgItem(JSONObject json) {
        super(json);
    }

    public static BgItem fromJson(JSONObject json) {
        return new BgItem(json);
    }
}
