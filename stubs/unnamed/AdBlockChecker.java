// Stand-in for the ad SDK's click-limit check, which no registry serves. It never limits
// requests. Only the members the app calls are here.
package unnamed;

import android.content.Context;

public final class AdBlockChecker {
    private static final AdBlockChecker INSTANCE = new AdBlockChecker();

    public static AdBlockChecker getInstance() {
        return INSTANCE;
    }

    public boolean isBlocked(Context context) {
        return false;
    }
}
