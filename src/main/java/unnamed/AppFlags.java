package unnamed;

/**
 * Flags shared by the free-style editor and its sticker screens.
 */
public class AppFlags {
    /** Whether the sticker screen is opened again when the editor resumes. */
    public static boolean openStickerOnResume;

    /** Whether stickers were changed on the canvas since the sticker screen last applied. */
    public static boolean stickerDirty;

    /** A special pack (activeType 2) gets its tab after the ordinary ones. */
    public static boolean isSpecialSticker(PackageDescriptor sticker) {
        return sticker.isSpecialType();
    }

    /** A store pack whose files are not on the device yet. */
    public static boolean needsDownload(PackageDescriptor sticker) {
        return !StoreUtils.isDownloaded(sticker);
    }

    /** A store pack the user has on the device, so the sticker settings list it. */
    public static boolean isAvailable(PackageDescriptor sticker) {
        return StoreUtils.isDownloaded(sticker);
    }
}
