package unnamed;

import org.json.JSONObject;

/**
 * A background pack of the store (BackgroundItem is the background layer of the editor).
 */
public class BgItem extends PackageDescriptor {
    /**
     * A pro pack, whose images are centre-cropped textures (background mode 32) rather than tiled
     * patterns (mode 16). Read from the pack's "isPro" entry.
     */
    public boolean isPro;

    public BgItem() {
    }

    public BgItem(JSONObject json) {
        super(json);
        isPro = json.optBoolean("isPro");
    }

    public static BgItem fromJson(JSONObject json) {
        return new BgItem(json);
    }
}
