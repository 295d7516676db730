package unnamed;

import android.graphics.Color;
import android.os.Environment;

import java.util.Arrays;
import java.util.List;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * App-wide constants: the colour palette of the colour pickers, the save folders and the
 * addresses of the store server and the privacy policy.
 * <p>
 * The server and policy addresses and the mask shape drawables are not in the recovered tree;
 * they are left empty here. storeBaseUrl is replaced by the remote config value "store_base_url"
 * once that is fetched (ConfigCallbacks.applyStoreBaseUrl).
 */
public class ColorPalette {
    /**
     * Colour pickers list these in order; background pickers leave out the first one.
     */
    public static final String[] colors = {
            "#FFFFFF", "#000000", "#9E9E9E", "#607D8B", "#795548", "#F44336",
            "#E91E63", "#FF80AB", "#9C27B0", "#673AB7", "#3F51B5", "#2196F3",
            "#03A9F4", "#00BCD4", "#009688", "#4CAF50", "#8BC34A", "#CDDC39",
            "#FFEB3B", "#FFC107", "#FF9800", "#FF5722", "#FFCDD2", "#F8BBD0",
            "#E1BEE7", "#C5CAE9", "#BBDEFB", "#B2EBF2", "#C8E6C9", "#FFF9C4"
    };
    public static final List<String> colorList = Arrays.asList(colors);
    public static final int defaultColor = Color.WHITE;

    /**
     * Drawable ids of the mask shapes, indexed by ImageItem.maskShapeIndex (0 is no frame): the
     * frame panel's shapes, drawn from ShapeModel.createShapePath's outlines.
     */
    public static final int[] maskShapes = {0, R.drawable.frame_mask_1, R.drawable.frame_mask_2, R.drawable.frame_mask_3,
            R.drawable.frame_mask_4, R.drawable.frame_mask_5, R.drawable.frame_mask_6, R.drawable.frame_mask_7,
            R.drawable.frame_mask_8, R.drawable.frame_mask_9, R.drawable.frame_mask_10, R.drawable.frame_mask_11,
            R.drawable.frame_mask_12, R.drawable.frame_mask_13, R.drawable.frame_mask_14};

    /**
     * Saved pictures go to the same Pictures subfolder that PhotoUtils gives MediaStore.
     */
    public static final String saveDirectory = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/FenneNo";
    public static final String saveDir = saveDirectory;
    public static final String storageDir = saveDirectory;
    /**
     * Camera captures are written here first, in the app's own external folder.
     */
    public static final String tempDir = AppUtils.getExternalStoragePath() + "/.temp";

    /**
     * The store server's base url: the system property store.base.url (see stubs/storeserver), else a port of this
     * machine where no store listens, so that every store request fails as with the server absent.
     */
    public static String storeBaseUrl = System.getProperty("store.base.url", "http://localhost:1/");

    public static final String DEFAULT_POLICY_URL = "";
    public static final String PRIMARY = DEFAULT_POLICY_URL;
    /**
     * Put in place of "#" in the consent message.
     */
    public static final String HIGHLIGHT = "";
}
