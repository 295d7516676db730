package unnamed;

/** One tool of the adjust list (brightness, contrast, ...): its name and icon. */
public class AdjustToolItem {
    public final int nameRes;
    public final int iconRes;

    public AdjustToolItem(int nameRes, int iconRes) {
        this.nameRes = nameRes;
        this.iconRes = iconRes;
    }
}
