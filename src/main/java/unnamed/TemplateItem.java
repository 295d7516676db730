package unnamed;

/**
 * One photo slot of a free-style start layout, read from the layout XML by
 * BitmapUtils3.parseXmlItems: the slot's id, its centre as a percentage of the canvas, its size
 * (length, a percentage) and its tilt in degrees.
 */
public class TemplateItem {
    public int id;
    public float centreX;
    public float centreY;
    public float length;
    public int degree;
}
