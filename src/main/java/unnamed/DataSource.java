/*
 * Readable byte source that is opened from a DataSpec, read into buffers and closed, and that
 * exposes its URI.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;

public interface DataSource {
    void close() throws IOException;

    Uri getUri();

    long open(DataSpec dataSpec);

    int read(byte[] buffer, int offset, int length);
}
