package unnamed;

/**
 * Set by the app for the ad managers: tells whether the current user counts as new, which holds
 * back interstitials unless the config enables them for new users.
 */
public interface AdCallback {
    boolean isNewUser();
}
