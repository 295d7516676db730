/*
 * Registers consent flags for the measurement package during class initialisation, and exposes the
 * storage-consent support version through the ConsentVersionFlag interface.
 */
package unnamed;

import android.net.Uri;

public final class StorageConsentConfig implements ConsentVersionFlag {

    public static final ConfigFlag STORAGE_CONSENT_SUPPORT_VERSION;

    @Override
    public final long getStorageConsentSupportVersion() {
        // The stored flag's value is cast to Long and unboxed, with 203600 as its default.
        return (Long) STORAGE_CONSENT_SUPPORT_VERSION.get();
    }

    static {
        Uri uri = ConfigUris.forPackage("com.google.android.gms.measurement");
        FlagFactory factory = new FlagFactory(null, uri, false, true);
        // These three boolean flags are created but not kept; only the long flag is stored in a
        // field.
        factory.createBoolean("measurement.client.consent_state_v1", true);
        factory.createBoolean("measurement.client.3p_consent_state_v1", true);
        factory.createBoolean("measurement.service.consent_state_v1_W36", true);
        STORAGE_CONSENT_SUPPORT_VERSION = factory.createLong("measurement.service.storage_consent_support_version", 203600L);
    }
}
