package unnamed;

/** Settings of the in-app rating dialog. */
public class RateConfig {
    /** The layout runs right to left. */
    public boolean rtl;
    /** The app declares RTL support, so the stars need not be reversed. */
    public boolean supportsRtl;
    /** Low ratings open the feedback screen instead of only thanking the user. */
    public boolean showFeedback;
    /** The dialog uses its own background drawable. */
    public boolean customBackground;
    /** Web page of the app in the store, used when the store app is missing. */
    public String storeUrl;
    /** Package of the store app that high ratings are sent to. */
    public String storePackage;
    /** Ratings from this value up are sent to the store. */
    public int storeThreshold = 4;
}
