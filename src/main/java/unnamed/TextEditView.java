package unnamed;

/** The text fragment as ImageTextPresenter sees it. */
public interface TextEditView extends EditViewHost {
    /** The selected text item changed: the panels and the item view show its current state. */
    void updateState();

    /** Whether the editor's bottom bar stays visible under the text panels. */
    boolean isBottomTimelineNeeded();

    /** Whether the item overlay (borders and buttons) is drawn while the text is edited. */
    boolean isOverlayVisibleNeeded();

    /** The text of the item changed to lineCount lines with the given alignment. */
    void onAlignmentChanged(int lineCount, android.text.Layout.Alignment alignment);

    /** Shows or hides the confirm button of the text panel. */
    void setPanelVisible(boolean visible);
}
