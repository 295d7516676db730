package unnamed;

/**
 * Set by a screen that wants the grid selection kept when the background screen closes; the
 * background screen reads and clears it once.
 */
public class SelectionFlags {
    public static boolean keepSelection;
}
