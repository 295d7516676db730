package unnamed;

/** The result screen as ImageResultPresenter sees it. */
public interface ImageResultView {
    void refreshUi();

    /** After a share, the home button is offered. */
    void showHomeButton();

    void showRateDialog();
}
