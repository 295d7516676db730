package unnamed;

/**
 * A pager adapter that also gives each tab's icon (a drawable id or an image url) and its marks.
 */
public interface TabAdapter {
    Object getTabIcon(int position);

    /** Whether the tab shows its "new" highlight. */
    boolean isHighlighted(int position);

    /** Whether the tab shows its tick (locked) mark. */
    boolean isTickShown(int position);
}
