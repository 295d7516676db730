package unnamed;

/**
 * A text placed by a template pack (ResourcePack.textItems): the text, its font and look, and
 * where it stands in percent of the canvas.
 */
public class TextItem2 {
    public String text;
    public String font;
    public boolean hasEdge;
    public float centerX;
    public float centerY;
    public float width;
    public float top;
    public float left;
    public float maxWidth;
    public int textSize;
    public String textColor;
    public String textAlignment;
    public float spacingMult;
    public float letterSpacing;
    public float italicProgress;
    public float rotate;
}
