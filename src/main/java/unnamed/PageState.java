package unnamed;

/**
 * Which app pages are on screen.
 */
public class PageState {
    /** True while SubscribeProActivity is shown (set in its onCreate, cleared in onDestroy). */
    public static boolean subscribePageShowing;
}
