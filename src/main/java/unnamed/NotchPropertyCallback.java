package unnamed;

/** Told by PermissionHelper.requestDisplayInfo once the screen's notch is known. */
public interface NotchPropertyCallback {
    void onNotchChanged(NotchProperty notch);
}
