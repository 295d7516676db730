package unnamed;

/**
 * Where the store catalogue files lie, relative to the store base url (ColorPalette.storeBaseUrl).
 * The file names match the local copies kept in the app's files dir.
 */
public class CloudDirs {
    public static final String BASE_DIR = "collagemaker/update_config.json";
    public static final String STICKER_DIR = "collagemaker/sticker.json";
    public static final String FILTER_DIR = "collagemaker/filter.json";
    public static final String BG_DIR = "collagemaker/bg.json";
    public static final String FRAME_DIR = "collagemaker/template.json";
    public static final String LAYOUT_DIR = "collagemaker/layout.json";

    /** Folder of the downloaded AI cutout models; they are kept as extra downloads. */
    public static String getModelDir() {
        return PathUtil.getExtraFolder();
    }
}
