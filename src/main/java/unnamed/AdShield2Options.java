/*
 * Immutable value holding a version string and two flags, read through the ItemInfo accessors.
 * getTitle returns the version, isEnabled the advertising-id flag and isLocked the Play services
 * flag. Equality and hashing use all three values.
 */
package unnamed;

public final class AdShield2Options extends ItemInfo {

    public final String clientVersion;
    public final boolean shouldGetAdvertisingId;
    public final boolean isGooglePlayServicesAvailable;


    public AdShield2Options(String clientVersion, boolean shouldGetAdvertisingId, boolean isGooglePlayServicesAvailable) {
        this.clientVersion = clientVersion;
        this.shouldGetAdvertisingId = shouldGetAdvertisingId;
        this.isGooglePlayServicesAvailable = isGooglePlayServicesAvailable;
    }


    @Override
    public final String getTitle() {
        return clientVersion;
    }


    @Override
    public final boolean isLocked() {
        return isGooglePlayServicesAvailable;
    }


    @Override
    public final boolean isEnabled() {
        return shouldGetAdvertisingId;
    }


    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Equality holds for any ItemInfo whose accessors match, not only for this class.
        // clientVersion must be non-null, because both equals and hashCode call methods on it.
        if (obj instanceof ItemInfo) {
            ItemInfo other = (ItemInfo) obj;
            if (clientVersion.equals(other.getTitle()) && shouldGetAdvertisingId == other.isEnabled() && isGooglePlayServicesAvailable == other.isLocked()) {
                return true;
            }
        }
        return false;
    }


    @Override
    public final int hashCode() {
        // Mixes the fields with the multiplier 1000003. Each boolean adds 1231 for true and 1237
        // for false, the same values Boolean.hashCode uses.
        return ((((clientVersion.hashCode() ^ 1000003) * 1000003) ^ (true != shouldGetAdvertisingId ? 1237 : 1231)) * 1000003) ^ (true == isGooglePlayServicesAvailable ? 1231 : 1237);
    }


    @Override
    public final String toString() {
        return "AdShield2Options{clientVersion=" + clientVersion + ", shouldGetAdvertisingId=" + shouldGetAdvertisingId + ", isGooglePlayServicesAvailable=" + isGooglePlayServicesAvailable + "}";
    }
}
