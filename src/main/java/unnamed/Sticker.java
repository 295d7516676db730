package unnamed;

import org.json.JSONObject;

/**
 * A sticker pack of the store.
 */
public class Sticker extends PackageDescriptor {
    /** Download progress in percent while the pack is downloading. */
    public int downloadProgress;
    /** Kind of the pack as the editor opens it; 2 opens the files under packPath. */
    public int packType;
    public String packPath;
    /** Non-zero marks a stand-in cell shown while the store list is still empty (-100). */
    public int placeholderId;

    public Sticker() {
    }

    public Sticker(JSONObject json) {
        super(json);
    }

    public static Sticker fromJson(JSONObject json) {
        return new Sticker(json);
    }
}
