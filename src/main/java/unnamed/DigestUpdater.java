/*
 * Contract for feeding len bytes starting at pos into each of several message digests, and for
 * reporting a length.
 */
package unnamed;

import java.io.IOException;
import java.security.MessageDigest;

public interface DigestUpdater {
    void update(MessageDigest[] digests, long pos, int len) throws IOException;

    long getLength();
}
