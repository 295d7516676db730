package unnamed;

/**
 * One entry of the text colour panel's list: a colour (ARGB) with itemType 0, or the leading
 * "off" entry of the outline and shadow lists (colour 0, itemType -1).
 */
public class TextColorItem {
    public int color;
    public int itemType;
}
