package unnamed;

/**
 * What a free-style presenter may ask of the fragment that shows it.
 */
public interface PresenterView {
    void onVisibilityChanged(boolean visible);

    /** Whether a fragment of class cls is shown in the host activity. */
    boolean isActivityOf(Class cls);

    /** Takes the fragment of class cls off the host activity. */
    void launchActivity(Class cls);

    /** Asks the host activity to redraw its views. */
    void notifyActivity();
}
