package unnamed;

/**
 * Flags shared by the free-style editor and its sticker screens.
 */
public class AppFlags {
    /** Whether the sticker screen is opened again when the editor resumes. */
    public static boolean openStickerOnResume;
}
