package unnamed;

/**
 * Save state of the editor shared across screens: the save job waiting to run and whether a save
 * is under way. The result page clears both when it comes to the front.
 */
public final class EditorState {
    public static Runnable pendingTask;
    public static boolean saveInProgress;

    private EditorState() {
    }
}
