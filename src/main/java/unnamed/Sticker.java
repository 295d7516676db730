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
    /** How the downloaded pack shows: grid columns, and category, style and blend flag of its stickers. */
    public int columnCount;
    public int stickerCategory;
    public int stickerStyle;
    public boolean needMultiply;

    public Sticker() {
    }

    public Sticker(JSONObject json) {
        super(json);
        columnCount = json.optInt("columnCount", 4);
        stickerCategory = json.optInt("stickerCategory");
        stickerStyle = json.optInt("stickerStyle");
        needMultiply = json.optBoolean("needMultiply");
    }

    public static Sticker fromJson(JSONObject json) {
        return new Sticker(json);
    }
}
