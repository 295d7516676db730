package unnamed;

/** A tool screen that lays out the edit area itself. */
public interface ToolListener {
    /** Updates the edit area for a status offset at the top and an offset at the bottom. */
    void updateEditLayout(boolean hasStatusOffset, boolean hasBottomOffset);

    /** Whether the tool wants the edit area over the whole screen. */
    boolean needsFullScreen();
}
