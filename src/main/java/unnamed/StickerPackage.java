package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sticker catalogue (sticker.json): its version and the packs this app version can show.
 */
public class StickerPackage {
    public int version;
    public List<Sticker> items = new ArrayList<>();

    /**
     * Packs whose startVersion is above appVersion are left out.
     */
    public static StickerPackage parse(String jsonString, int appVersion) throws JSONException {
        JSONObject json = new JSONObject(jsonString);
        StickerPackage stickerPackage = new StickerPackage();
        stickerPackage.version = json.optInt("version");
        JSONArray array = json.getJSONArray("items");
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                Sticker sticker = Sticker.fromJson(item);
                if (appVersion >= sticker.startVersion) {
                    stickerPackage.items.add(sticker);
                }
            }
        }
        return stickerPackage;
    }
}
