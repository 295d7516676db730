package unnamed;

import java.util.List;

/** The picker screen as PickerPresenter sees it. */
public interface PickerView extends OnSelectedImageChangedListener {
    /** Whether the screen picks several photos. */
    boolean isMultiSelectMode();

    /** Photos picked so far, including those the editor already holds. */
    int getSelectedCount();

    /** A photo from the camera or another app's picker joins the selection. */
    void onCameraPhotoAdded(String path);

    /** The gallery takes this selection. */
    void updateSelectedPaths(List<String> paths);

    void showNextButton(boolean visible);

    void scrollSelectedTo(int position);
}
