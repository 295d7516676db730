/*
 * Builds a ResourcePack from a package JSON object: copies scalar fields, parses the icon size,
 * lowercases the package id and keeps its last dotted segment, then reads the image layout, text
 * items and sticker items, turning absolute coordinates into percentages of the given width and
 * height. Text and sticker lists get one entry per JSON element, null where an element is not an
 * object or fails to parse, so positions match the source array. When activeType is 0, a flag for
 * the resolved id is cleared through AdStatus as a side effect.
 */
package unnamed;

import android.text.TextUtils;

import com.fenneno.collagemaker.MyApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResourcePack extends PackageDescriptor {
    /**
     * Icon size from iconSize, or null when that string is empty.
     */
    public Size size;
    /**
     * Taken from imageCount, but replaced by the imageItems length when that array is non-empty.
     */
    public int imageCount;
    public LayoutTemplate imageItems;
    /**
     * Entries may be null; see the parsing loops below.
     */
    public List<TextItem2> textItems = new ArrayList();
    public List<PhotoItemModel> stickerItems = new ArrayList();

    // JSON解析
    public static ResourcePack fromJson(JSONObject json_obj) {
        ResourcePack editItemModel = new ResourcePack();
        // The whole source object is kept as text alongside the parsed fields.
        editItemModel.rawJson = json_obj.toString();
        editItemModel.startVersion = json_obj.optInt("startVersion");
        editItemModel.activeType = json_obj.optInt("activeType");
        json_obj.optInt("type");
        editItemModel.order = json_obj.optInt("order");
        editItemModel.orderInTab = json_obj.optInt("order");
        editItemModel.noSuffix = json_obj.optBoolean("noSuffix");
        editItemModel.imageCount = json_obj.optInt("imageCount");
        editItemModel.iconUrl = PackageDescriptor.resolveUrl(json_obj.optString("iconURL"));
        editItemModel.unlockIconUrl = PackageDescriptor.resolveUrl(json_obj.optString("unlockIconUrl"));
        editItemModel.packageId = json_obj.optString("packageID");
        // 图标尺寸格式: "宽*高" 或 "宽x高"
        String iconSize = json_obj.optString("iconSize");
        // '*' is tried before 'x', so both "120*80" and "120x80" give width 120 and height 80; an
        // empty string logs and leaves size null, while a missing separator or a non-number part
        // calls Size.invalidSize and then throw null, which raises NullPointerException out of
        // fromJson.
        Size size;
        if (TextUtils.isEmpty(iconSize)) {
            Logger2.log("Size", "string must not be null");
            size = null;
        } else {
            int separator = iconSize.indexOf('*');
            if (separator < 0) {
                separator = iconSize.indexOf('x');
            }
            if (separator < 0) {
                Size.invalidSize(iconSize);
                throw null;
            }
            try {
                size = new Size(Integer.parseInt(iconSize.substring(0, separator)), Integer.parseInt(iconSize.substring(separator + 1)));
            } catch (NumberFormatException e) {
                Size.invalidSize(iconSize);
                throw null;
            }
        }
        editItemModel.size = size;
        if (!(editItemModel.packageId == null)) {
            // Locale.ENGLISH keeps the lowercasing the same on every device locale; the resolved
            // id is the text after the last dot, so "com.pack.frame01" gives "frame01", and an id
            // with no dot is used whole.
            editItemModel.packageId = editItemModel.packageId.toLowerCase(Locale.ENGLISH);
            int lastIndexOf = editItemModel.packageId.lastIndexOf(".");
            editItemModel.resolvedPackageId = lastIndexOf >= 0 ? editItemModel.packageId.substring(lastIndexOf + 1) : editItemModel.packageId;
        }
        editItemModel.packageUrl = PackageDescriptor.resolveUrl(json_obj.optString("packageURL"));
        // This needs resolvedPackageId, which is why it follows the id step.
        if (editItemModel.activeType == 0) {
            AdStatus.setFlag(MyApp.getContext(), editItemModel.resolvedPackageId, false);
        }
        // Width and height default to 1.0 and serve as the reference sizes for the percentage
        // conversions below.
        float optDouble = (float) json_obj.optDouble("width", 1.0d);
        float optDouble2 = (float) json_obj.optDouble("height", 1.0d);
        JSONArray optJSONArray = json_obj.optJSONArray("imageItems");
        if (optJSONArray != null && optJSONArray.length() > 0) {
            editItemModel.imageCount = optJSONArray.length();
            editItemModel.imageItems = new LayoutTemplate(optJSONArray, optDouble, optDouble2, PathUtil.getFrameFolder(editItemModel.resolvedPackageId));
        }
        JSONArray optJSONArray2 = json_obj.optJSONArray("textItems");
        if (optJSONArray2 != null && optJSONArray2.length() > 0) {
            for (int i = 0; i < optJSONArray2.length(); i++) {
                List<TextItem2> list = editItemModel.textItems;
                JSONObject optJSONObject = optJSONArray2.optJSONObject(i);
                TextItem2 textItem2 = null;
                if (optJSONObject != null) {
                    try {
                        textItem2 = new TextItem2();
                        textItem2.text = optJSONObject.optString("text");
                        textItem2.font = optJSONObject.optString("font");
                        JSONArray optJSONArray3 = optJSONObject.optJSONArray("edge");
                        // An edge of exactly four numbers holds insets from the left, top, right
                        // and bottom; with width 1000, height 500 and edge [100, 50, 300, 150]
                        // this gives centerX 40, centerY 40 and width 60, all in percent.
                        if (optJSONArray3 != null && optJSONArray3.length() == 4) {
                            textItem2.hasEdge = true;
                            float d = (float) ((optJSONArray3.getDouble(0) * 100.0d) / optDouble);
                            float d2 = (float) ((optJSONArray3.getDouble(1) * 100.0d) / optDouble2);
                            float d3 = 100.0f - ((float) ((optJSONArray3.getDouble(2) * 100.0d) / optDouble));
                            float d4 = 100.0f - ((float) ((optJSONArray3.getDouble(3) * 100.0d) / optDouble2));
                            textItem2.centerX = (d + d3) / 2.0f;
                            textItem2.centerY = (d2 + d4) / 2.0f;
                            textItem2.width = d3 - d;
                        } else {
                            // Without a usable edge, positions are read as given, each defaulting
                            // to 0.
                            textItem2.top = (float) optJSONObject.optDouble("top", 0.0d);
                            textItem2.left = (float) optJSONObject.optDouble("left", 0.0d);
                            optJSONObject.optDouble("right", 0.0d);
                            textItem2.centerX = (float) optJSONObject.optDouble("centerX", 0.0d);
                            textItem2.centerY = (float) optJSONObject.optDouble("centerY", 0.0d);
                            textItem2.width = (float) optJSONObject.optDouble("width", 0.0d);
                        }
                        textItem2.maxWidth = (float) optJSONObject.optDouble("maxWidth", 0.0d);
                        textItem2.textSize = optJSONObject.optInt("textSize");
                        textItem2.textColor = optJSONObject.optString("textColor");
                        textItem2.textAlignment = optJSONObject.optString("textAlignment");
                        // spacingMult defaults to 1, the other numeric styles to 0.
                        textItem2.spacingMult = (float) optJSONObject.optDouble("spacingMult", 1.0d);
                        textItem2.letterSpacing = (float) optJSONObject.optDouble("letterSpacing", 0.0d);
                        textItem2.italicProgress = (float) optJSONObject.optDouble("italicProgress", 0.0d);
                        textItem2.rotate = (float) optJSONObject.optDouble("rotate", 0.0d);
                    } catch (Exception e) {
                        e.printStackTrace();
                        textItem2 = null;
                    }
                }
                list.add(textItem2);
            }
        }
        JSONArray optJSONArray4 = json_obj.optJSONArray("stickerItems");
        if (optJSONArray4 != null && optJSONArray4.length() > 0) {
            for (int i2 = 0; i2 < optJSONArray4.length(); i2++) {
                List<PhotoItemModel> list2 = editItemModel.stickerItems;
                JSONObject optJSONObject2 = optJSONArray4.optJSONObject(i2);
                PhotoItemModel photoItemModel = null;
                if (optJSONObject2 != null) {
                    try {
                        photoItemModel = new PhotoItemModel();
                        photoItemModel.name = optJSONObject2.optString("name");
                        photoItemModel.disabledSelect = optJSONObject2.optBoolean("disabledSelect", false);
                        // A width above 1 marks absolute coordinates, turned into percent with
                        // right measured from the right edge: width 1000, height 500, left 100,
                        // top 50, right 200 give left 10, top 10 and right 80; the height alone
                        // does not pick this branch.
                        if (optDouble > 1.0f) {
                            photoItemModel.left = (float) optJSONObject2.getDouble("left") / optDouble * 100.0f;
                            photoItemModel.top = (float) optJSONObject2.getDouble("top") / optDouble2 * 100.0f;
                            photoItemModel.right = 100.0f - (float) optJSONObject2.getDouble("right") / optDouble * 100.0f;
                        } else {
                            // With width 1 or less the three values are copied unchanged.
                            photoItemModel.top = (float) optJSONObject2.getDouble("top");
                            photoItemModel.left = (float) optJSONObject2.getDouble("left");
                            photoItemModel.right = (float) optJSONObject2.getDouble("right");
                        }
                    } catch (Exception e2) {
                        Logger2.log("Sticker", "createByJsonObject Exception : " + e2.getMessage());
                        e2.printStackTrace();
                        photoItemModel = null;
                    }
                }
                list2.add(photoItemModel);
            }
        }
        // optJSONObject yields null when salePage is absent, and that null is passed on to
        // ItemTheme.fromJson.
        editItemModel.salePage = ItemTheme.fromJson(json_obj.optJSONObject("salePage"));
        return editItemModel;
    }
}
