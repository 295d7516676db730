/*
 * Builds a collage layout from JSON in one of two forms. The array constructor reads tile items
 * with edge insets or "x,y" point strings and fills points at once. The object constructor reads
 * size, icon, flags and tiles, and stores each tile's vertex string for computePoints to parse
 * later. Both paths append to masks, and computePoints returns points unchanged once they are set.
 * An object-built template therefore has no points until computePoints is called.
 */
package unnamed;

import android.graphics.PointF;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.fenneno.collagemaker.MyApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LayoutTemplate {
    public String id;

    public Size2 size;
    /**
     * Set only by the object constructor, to the length of its tiles array; it stays 0 for
     * array-built templates.
     */
    public int tileCount;
    public final List<TileInfo> tiles = new ArrayList<>();
    public Object icon;
    /**
     * Tile outlines in percent of the layout size, one array per tile; null until a constructor or
     * computePoints fills it.
     */
    public PointF[][] points;
    public ArrayList<ShapeMask> masks = new ArrayList<>();
    public boolean enableRound, enableDrag;
    public boolean isPro;
    public boolean isAbnormity;

    public LayoutTemplate(JSONArray array, float width, float height, String id) {
        try {
            this.id = id;

            //noinspection ConstantConditions
            points = new PointF[array.length()][];
            for (int i = 0; i < array.length(); i++) {
                JSONObject templateItem = array.getJSONObject(i);
                String maskName = templateItem.optString("mask");
                // optString yields an empty string when the key is absent, and the literal text
                // "null" is also treated as no mask. A null entry keeps masks aligned with item
                // indexes.
                if (!maskName.isEmpty() && !maskName.equalsIgnoreCase("null")) {
                    masks.add(new ShapeMask(id + "/" + maskName));
                } else {
                    masks.add(null);
                }

                JSONArray edge = templateItem.optJSONArray("edge");
                if (edge != null && edge.length() == 4) {
                    // Edge values are insets in source units turned into percent. Right and bottom
                    // count from the far side, hence 100 minus; e.g. width 1000 and edge [100, 0,
                    // 200, 0] give left 10 and right 80.
                    float left = (float) (100.0 * edge.getDouble(0) / width), top = (float) (100.0 * edge.getDouble(1) / height);
                    float right = 100 - (float) (100.0 * edge.getDouble(2) / width), bottom = 100 - (float) (100.0 * edge.getDouble(3) / height);
                    points[i] = new PointF[]{
                            new PointF(left, top), new PointF(right, top),
                            new PointF(right, bottom), new PointF(left, bottom),
                    };
                } else {
                    JSONArray pointFs = templateItem.optJSONArray("pointFs");
                    if (pointFs != null) {
                        PointF[] pointFList = new PointF[pointFs.length()];
                        for (int j = 0; j < pointFs.length(); j++) {
                            String str = pointFs.optString(j);
                            int splitPos;
                            // A string without a comma, or one starting with a comma, becomes (-1,
                            // -1). Items with neither edge nor pointFs leave points[i] null.
                            PointF pt = str != null && (splitPos = str.indexOf(',')) > 0 ? new PointF(Float.parseFloat(str.substring(0, splitPos)), Float.parseFloat(str.substring(splitPos + 1)))
                                    : new PointF(-1f, -1f);

                            pointFList[j] = pt;
                        }
                        points[i] = pointFList;
                    }
                }
            }
        } catch (JSONException e) {
            // A JSON failure ends the loop early, leaving points and masks filled only up to the
            // failing item.
            e.printStackTrace();
            AppUtils.reportException(e);
        }
    }

    @SuppressWarnings("ConstantConditions")
    public PointF[][] computePoints() {
        //noinspection ConstantConditions
        if (points != null) return points;

        // Converts source units to percent; e.g. a width of 1000 gives 0.1, so a vertex x of 250
        // becomes 25.
        final float X_SCALE = 100f / size.width;
        final float Y_SCALE = 100f / size.height;

        //noinspection ConstantConditions
        points = new PointF[tiles.size()][];
        // Remembers where this call's masks begin, so that a failure removes only those masks.
        final int maskStart = masks.size();
        try {
            for (int i = 0; i < tiles.size(); i++) {
                TileInfo tileInfo = tiles.get(i);
                JSONArray array = new JSONArray(tileInfo.vertices);
                // A tile whose vertex count is odd is reported and skipped: its points stay null
                // and no mask is added for it.
                if (array.length() % 2 != 0) {
                    AppUtils.reportException(new IllegalArgumentException("layout vertices count error: " + icon));
                    continue;
                }

                final PointF[] pf;
                // Four numbers are read as x1, y1, x2, y2 and expanded into the corners (x1,y1),
                // (x2,y1), (x2,y2), (x1,y2).
                if (array.length() == 4) {
                    pf = new PointF[]{
                            new PointF((float) array.getDouble(0) * X_SCALE, (float) array.getDouble(1) * Y_SCALE),
                            new PointF((float) array.getDouble(2) * X_SCALE, (float) array.getDouble(1) * Y_SCALE),
                            new PointF((float) array.getDouble(2) * X_SCALE, (float) array.getDouble(3) * Y_SCALE),
                            new PointF((float) array.getDouble(0) * X_SCALE, (float) array.getDouble(3) * Y_SCALE),
                    };
                } else {
                    // Any other even count is read as alternating x and y values, one point per
                    // pair.
                    pf = new PointF[array.length() / 2];
                    for (int j = 0; j < pf.length; j++) {
                        PointF p = new PointF();
                        p.x = (float) (array.getDouble(j * 2) * X_SCALE);
                        p.y = (float) (array.getDouble(j * 2 + 1) * Y_SCALE);
                        pf[j] = p;
                    }
                }

                points[i] = pf;
                // The mask is prepared before it is stored; tiles without a mask add null.
                if (tileInfo.mask != null) tileInfo.mask.prepare();
                masks.add(tileInfo.mask);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.reportException(e);
            // Clearing points lets a later call parse again instead of returning a partial result,
            // and the masks added by this pass are removed with it.
            points = null;
            masks.subList(maskStart, masks.size()).clear();
            return null;
        }

        return points;
    }

    public LayoutTemplate(JSONObject templateObject) {
        // size is given as "width*height" or "widthxheight"
        String sizeString = templateObject.optString("size", "1000*1000");
        // Reached only when "size" is present but empty, because an absent key falls back to
        // "1000*1000"; size then stays null.
        if (TextUtils.isEmpty(sizeString)) {
            LogUtils.error("SizeF", "string must not be null");
            size = null;
        } else {
            // '*' is tried first, then 'x'; e.g. "720x1280" gives width 720 and height 1280.
            int splitPos = sizeString.indexOf('*');
            if (splitPos < 0) {
                splitPos = sizeString.indexOf('x');
            }
            if (splitPos < 0) {
                Size2.rejectInvalid(sizeString);
                // If rejectInvalid returns, throw null raises a NullPointerException.
                throw null;
            }
            try {
                size = new Size2(Float.parseFloat(sizeString.substring(0, splitPos)), Float.parseFloat(sizeString.substring(splitPos + 1)));
            } catch (IllegalArgumentException e) {
                Size2.rejectInvalid(sizeString);
                throw null;
            }
        }

        boolean useJsonPath = false;
        String baseUrl = templateObject.optString("baseUrl");
        // A non-empty baseUrl switches icons and masks to resolved URLs and downloaded files
        // instead of assets.
        if (!TextUtils.isEmpty(baseUrl)) useJsonPath = true;

        String maskUrl = templateObject.optString("icon");
        int nameStartPos = maskUrl.lastIndexOf("/");
        if (nameStartPos >= 0 || useJsonPath) {
            if (nameStartPos == -1) nameStartPos = 0;
            int nameEndPos = maskUrl.lastIndexOf(".");
            // The id runs from the last '/' up to the last '.', and the slash itself is included;
            // e.g. "icons/a.png" gives "/a".
            id = nameEndPos > nameStartPos ? maskUrl.substring(nameStartPos, nameEndPos) : maskUrl.substring(nameStartPos);
            //noinspection ConstantConditions
            icon = PackageDescriptor.resolveUrl(baseUrl + maskUrl);
            // preload the icon at its original size
            Glide.with(MyApp.getContext()).load(icon).preload();
        } else {
            // Without a slash or baseUrl, the whole icon string serves as the id and is loaded as
            // an asset.
            id = maskUrl;
            icon = UriUtil.getAssetUri(MyApp.getContext(), maskUrl);
        }

        String tempId = templateObject.optString("id");
        if (!TextUtils.isEmpty(tempId)) {
            // An explicit "id" replaces the one taken from the icon, and the mask download paths
            // below use this final id.
            id = tempId;
        }

        // Rounding and dragging default to enabled, while isPro and isAbnormity default to false.
        enableRound = templateObject.optBoolean("enableRound", true);
        enableDrag = templateObject.optBoolean("enableDrag", true);
        isPro = templateObject.optBoolean("isPro");
        isAbnormity = templateObject.optBoolean("isAbnormity");
        boolean isNew = templateObject.optBoolean("isNew");
        if (isNew) {
            // The flag is written only when its key is missing, so a value already stored for this
            // id is not overwritten. The check uses a key built by LogFormat from the same prefix
            // and id.
            if (!PhotoPrefs.getPreferences(MyApp.getContext()).contains(LogFormat.begin("EnableShowLayoutNewMark").append(this.id).toString())) {
                PhotoPrefs.getPreferences(MyApp.getContext()).edit().putBoolean("EnableShowLayoutNewMark" + this.id, true).apply();
            }
        }

        JSONObject cmdObject = templateObject.optJSONObject("cm");
        JSONArray tempArray = templateObject.optJSONArray("tiles");
        tileCount = tempArray.length();
        for (int i = 0; i < tileCount; i++) {
            JSONObject itemObject = tempArray.optJSONObject(i);
            TileInfo tileInfo = new TileInfo();
            tileInfo.vertices = itemObject.optString("vertices");
            String maskName = itemObject.optString("mask");
            if (!TextUtils.isEmpty(maskName)) {
                String maskPath;
                // A bare name with no baseUrl refers to a bundled asset; any other name goes to a
                // per-layout folder under external storage and needs its URL.
                if (!useJsonPath && !maskName.contains("/")) {
                    tileInfo.maskName = maskName;
                    maskPath = UriUtil.getAssetUri(MyApp.getContext(), maskName).toString();
                } else {
                    int slashPos = maskName.lastIndexOf("/");
                    if (slashPos == -1) slashPos = 0;
                    // maskName.substring keeps the slash when there is one, and fileName is
                    // appended after "/".
                    String fileName = tileInfo.maskName = maskName.substring(slashPos);
                    tileInfo.url = PackageDescriptor.resolveUrl(baseUrl + maskName);
                    maskPath = AppUtils.getExternalStoragePath() + "/.layout/" + id + "/" + fileName;
                    // When the file is missing, one download is queued and the ShapeMask is still
                    // created from the path straight away, without waiting for it.
                    if (!FileUtils.exists(maskPath)) {
                        DownloadManager bus = DownloadManager.getInstance();
                        String url = tileInfo.url;
                        ArrayList<DownloadItem> list = new ArrayList<>();
                        list.add(new DownloadItem(url, maskPath, null, false));
                        bus.downloadFiles(null, list, null);
                    }
                }

                tileInfo.mask = new ShapeMask(maskPath);
            } else {
                String maskId = itemObject.optString("md");
                // mw and mh are read as ints. A mask is built from md only when the id is
                // non-empty and both scales are positive.
                float widthScale = itemObject.optInt("mw"), heightScale = itemObject.optInt("mh");
                if (!TextUtils.isEmpty(maskId) && widthScale > 0 && heightScale > 0) {
                    tileInfo.mask = new ShapeMask(maskId, widthScale, heightScale);
                } else {
                    String maskConfig = itemObject.optString("mk");
                    if (!TextUtils.isEmpty(maskConfig) && cmdObject != null) {
                        // "mk" names an entry in the shared "cm" object, so several tiles can use
                        // one md/mw/mh definition; if none is valid, the mask stays null.
                        JSONObject maskObject = cmdObject.optJSONObject(maskConfig);
                        if (maskObject != null) {
                            maskId = maskObject.optString("md");
                            widthScale = maskObject.optInt("mw");
                            heightScale = maskObject.optInt("mh");
                            if (!TextUtils.isEmpty(maskId) && widthScale > 0 && heightScale > 0) {
                                tileInfo.mask = new ShapeMask(maskId, widthScale, heightScale);
                            }
                        }
                    }
                }
            }
            // Every tile is added, with or without a mask, so the tiles keep the order of the JSON
            // array that computePoints relies on.
            tiles.add(tileInfo);
        }
    }

    public static class TileInfo {
        /**
         * Raw JSON array text of coordinates, parsed by computePoints.
         */
        public String vertices;
        public ShapeMask mask;
        public String maskName;
        /**
         * Set only for masks loaded from baseUrl.
         */
        public String url;
    }
}
