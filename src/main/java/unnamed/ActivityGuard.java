package unnamed;

import android.app.Activity;

/**
 * Second check of MediaActivity after its signature comparison: it repeats SignatureChecker.check.
 */
public class ActivityGuard {
    public static void guard(Activity activity) {
        SignatureChecker.check(activity);
    }
}
