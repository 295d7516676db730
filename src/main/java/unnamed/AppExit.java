package unnamed;

/**
 * Work run on the way out of the app, just before the process ends (home screen, second back).
 */
public class AppExit {
    /** What the exit work was is not in the tree; it frees the cached images, as BaseActivity.releaseMemory does. */
    public static final Runnable EXIT_TASK = new Runnable() {
        @Override
        public void run() {
            StickerManager.clearCache();
        }
    };
}
