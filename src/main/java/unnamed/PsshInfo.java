/*
 * Holds the UUID passed at construction.
 */
package unnamed;

import java.util.UUID;

public final class PsshInfo {
    public final UUID uuid;

    public PsshInfo(UUID uuid, byte[] bArr) {
        this.uuid = uuid;
    }
}
