package unnamed;

/**
 * One entry of the filter strips: a built-in look read from the filter resource, or image number
 * index of a downloaded store filter pack (descriptor). params holds the look (lookup image path
 * and strength) that selecting the entry copies into the edit state.
 */
public class FilterItem {
    /** Swatch colour drawn behind the entry's name. */
    public int color;
    /** Shown name, e.g. "F-3". */
    public String label;
    public FilterParams params = new FilterParams();
    /** Resolved id of the pack the entry belongs to (its download key); null for built-ins. */
    public String packageId;
    /** The pack's raw id, under which its unlock state is kept. */
    public String unlockId;
    /** Number of the image within its pack, from 1. */
    public int index;
    /** Local thumbnail file of a pack entry. */
    public String thumbPath;
    public PackageDescriptor descriptor;
    /** Name of the entry used when previewing it (the label). */
    public String packageName;
    public int version;

    /** An entry of a pack that is not free: its use goes through the pro/unlock flow. */
    public boolean isProLocked() {
        return descriptor != null && descriptor.activeType != 0;
    }
}
