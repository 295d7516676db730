package unnamed;

/**
 * The screen that offers pro (SubscribePresenter's view).
 */
public interface SubscribeView {
    void setProStatus(boolean pro);

    void setPermanentPrice(String price);

    /**
     * freeTrial is true when the yearly offer starts with a free trial.
     */
    void setYearlyPrice(String price, boolean freeTrial);
}
