package unnamed;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Second check of MediaActivity after its signature comparison: a screen of a copy whose signing
 * certificate can't be read at all is treated as tampered with, like a failed comparison.
 */
public class ActivityGuard {
    public static void guard(Activity activity) {
        if (TextUtils.isEmpty(SignatureChecker.getSignature(activity))) {
            SignatureChecker.fail();
            throw new IllegalStateException("signature unavailable");
        }
    }
}
