package unnamed;

/**
 * A sticker placed by a template pack (ResourcePack.stickerItems): file name, whether it may be
 * selected, and its left, top and right edges in percent of the canvas.
 */
public class PhotoItemModel {
    public String name;
    public boolean disabledSelect;
    public float left;
    public float top;
    public float right;
}
