package unnamed;

/** App-wide flags of the editor screens, and a log entry point. */
public class AppGlobals {
    public static final AppGlobals INSTANCE = new AppGlobals();

    /** Set when the sticker panel should open again once the editor comes back. */
    public static boolean reopenStickerPanel;

    public void log(String tag, String message) {
        Logger2.log(tag, message);
    }
}
