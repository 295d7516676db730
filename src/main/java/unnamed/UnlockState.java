package unnamed;

import androidx.fragment.app.Fragment;

/**
 * The unlock screen that waits for a rewarded ad; the home screen drops it when the user leaves
 * that screen with back.
 */
public class UnlockState {
    public static Fragment pendingFragment;
}
