package unnamed;

import android.widget.ListView;

/**
 * A popup showing a dropdown ListView that can be shown, dismissed and queried.
 */
public interface ListPopup {

    /**
     * Displays the popup.
     */
    void show();

    /**
     * Dismisses the popup.
     */
    void dismiss();

    /**
     * Is popup currently showing
     * @return true if popup is showing, false otherwise.
     */
    boolean isShowing();

    /**
     * Returns dropdown's ListView
     * @return List view
     */
    ListView getListView();
}
