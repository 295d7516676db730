package unnamed;

/**
 * The free-style background list as its presenter and host see it.
 */
public interface BgListView extends PresenterView {
    /** Selects the store background whose resolved package id is packageId. */
    void selectByTag(String packageId);

    /** Back or cancel: closes the blur panel, or restores the background and leaves. */
    void handleClose();
}
