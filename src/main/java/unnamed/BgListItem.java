package unnamed;

/**
 * One entry of the background list: a built-in choice ("Store", "Custom", "Blur", "White",
 * "Color", "G1") or a background pack of the store, named by its resolved package id.
 */
public class BgListItem {
    /** Built-in name or the pack's resolved id; also the name the background type is saved under. */
    public final String name;
    /** One-letter group of the built-in choices (G, B, C, W) or the pack's letter. */
    public String prefix;
    public String title;
    public int iconRes;
    /** A store pack, shown from its icon url; it may still need downloading. */
    public boolean isRemote;
    public boolean downloadable;
    /** Icon url of a store pack. */
    public String image;
    /** The store pack, null for the built-in choices. */
    public BgItem storeItem;
    /** The pack whose download state the list shows (the store pack itself). */
    public PackageDescriptor download;

    public BgListItem(String name, String prefix) {
        this.name = name;
        this.prefix = prefix;
    }

    /** An entry for a background pack of the store. */
    public BgListItem(BgItem pack) {
        this(pack.resolvedPackageId, "");
        this.isRemote = true;
        this.downloadable = true;
        this.image = pack.iconUrl;
        this.storeItem = pack;
        this.download = pack;
    }
}
