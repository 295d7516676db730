package unnamed;

/**
 * The free-style spacing panel as its presenter sees it.
 */
public interface BorderListener extends PresenterView {
    /** Spacing can be changed only while there is at least one photo. */
    void setSpaceEnabled(boolean enabled);
}
