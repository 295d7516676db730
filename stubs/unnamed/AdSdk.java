// Stand-in for the ad SDK's entry point (merged into the app's flat package by the shrinker), which no
// registry serves. It never reports itself initialized, so the app always takes its no-ad path.
// Only the members the app calls are here.
package unnamed;

import android.content.Context;

public final class AdSdk {

    public static boolean isInitialized() {
        return false;
    }

    public static void setScenario(String scenario) {
    }

    public static void applyTo(Context context, AdRequest request) {
    }
}
