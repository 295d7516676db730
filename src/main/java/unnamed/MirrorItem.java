package unnamed;

/**
 * One entry of the mirror picker: its label, icon and mirror type. A 3D entry also carries the
 * slice index of its variant; plain 2D entries have -1 there.
 */
public class MirrorItem {
    public final String name;
    public final int iconResId;
    public final int mirrorType;
    public final int sliceCount;
    public final boolean flag;

    public MirrorItem(String name, int iconResId, int mirrorType, boolean flag) {
        this(name, iconResId, mirrorType, -1, flag);
    }

    public MirrorItem(String name, int iconResId, int mirrorType, int sliceCount, boolean flag) {
        this.name = name;
        this.iconResId = iconResId;
        this.mirrorType = mirrorType;
        this.sliceCount = sliceCount;
        this.flag = flag;
    }
}
