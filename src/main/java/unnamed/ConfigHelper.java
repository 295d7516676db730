package unnamed;

import android.content.Intent;

/**
 * Small helpers of the app: a typed intent for the pickers, and an ad request entry added to a
 * request list.
 */
public final class ConfigHelper {

    public static final Intent createTypedIntent(String action, String type) {
        Intent intent = new Intent(action);
        intent.setType(type);
        return intent;
    }

    public static final void addEntry(String name, String packageName, AdRequestParams version, AdRequestList list) {
        list.add(new ResourceEntry(name, packageName, version));
    }
}
