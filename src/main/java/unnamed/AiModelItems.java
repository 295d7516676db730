package unnamed;

/**
 * The AI cutout model files as store downloads. They are single files kept in the extra folder
 * (CloudDirs.getModelDir) under their own name, so the id, down name and file name agree.
 */
public final class AiModelItems {
    public static final String SEG_MODEL = "portrait_seg_v5.1.model";
    public static final String MATTING_MODEL = "portrait_matting_v5.1.model";

    private AiModelItems() {
    }

    /** The segmentation model when seg is true, else the matting model. */
    public static ExtraItem create(boolean seg) {
        String name = seg ? SEG_MODEL : MATTING_MODEL;
        ExtraItem item = new ExtraItem();
        item.packageId = name;
        item.resolvedPackageId = name;
        item.downName = name;
        item.noSuffix = true;
        item.packageUrl = ColorPalette.storeBaseUrl + "collagemaker/model/" + name;
        return item;
    }
}
