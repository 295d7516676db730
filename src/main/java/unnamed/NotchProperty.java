package unnamed;

/** What PermissionHelper found out about the screen's notch (display cutout). */
public class NotchProperty {
    public final boolean hasNotch;
    /** Height of the notch at the top of the screen, in pixels; 0 without one. */
    public final int height;

    public NotchProperty(boolean hasNotch, int height) {
        this.hasNotch = hasNotch;
        this.height = height;
    }
}
