package unnamed;

/**
 * A font of the store; its package url points at the font file itself.
 */
public class FontItem extends PackageDescriptor {

    public FontItem() {
    }

    public FontItem(org.json.JSONObject json) {
        super(json);
    }

    /**
     * The name of the font file, taken from the end of the package url ("x/abc.ttf" gives
     * "abc.ttf").
     */
    public String getFileName() {
        return packageUrl.substring(packageUrl.lastIndexOf('/') + 1);
    }
}
