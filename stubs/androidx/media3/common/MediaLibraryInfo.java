// Stand-in for androidx.media3.common.MediaLibraryInfo of AndroidX Media3 (androidx.media3:media3-common),
// which is not served here: the registry of the media3 modules in use, the member the tree calls.
package androidx.media3.common;

import java.util.HashSet;

public final class MediaLibraryInfo {
    public static final String TAG = "AndroidXMedia3";

    private static final HashSet<String> registeredModules = new HashSet<>();
    private static String registeredModulesString = "media3.common";

    private MediaLibraryInfo() {
    }

    public static synchronized String registeredModules() {
        return registeredModulesString;
    }

    public static synchronized void registerModule(String name) {
        if (registeredModules.add(name)) {
            registeredModulesString = registeredModulesString + ", " + name;
        }
    }
}
