/*
 * Immutable description of one data read: a URI, a start position, a length, request headers and
 * bit flags. The main constructor checks its arguments, copies the headers into an unmodifiable
 * map, and derives limitPosition as a base offset plus position. The deprecated constructor turns
 * an absolute position back into that offset form. The static block registers the datasource
 * module with the media library once, when the class loads.
 */
package unnamed;

import android.net.Uri;

import androidx.core.util.Preconditions;
import androidx.media3.common.MediaLibraryInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class DataSpec {
    public static final int DEFAULT_FLAGS;
    public final Uri uri;
    public final int flags;
    public final Map httpRequestHeaders;
    /**
     * Base offset plus position; for example, offset 100 and position 20 give 120.
     */
    @Deprecated
    public final long limitPosition;
    public final long length;
    public final long position;

    static {
        DEFAULT_FLAGS = 0;
        MediaLibraryInfo.registerModule("media3.datasource");
    }

    public DataSpec(Uri uri, long j, int i, Map map, long j2, long j3, int i2) {
        long j4 = j + j2;
        int i3 = 1;
        Preconditions.checkArgument(j4 >= 0);
        Preconditions.checkArgument(j2 >= 0);
        // Length must be positive or exactly -1; zero and any other negative value fail the check
        // below.
        if (j3 <= 0) {
            if (j3 != -1) {
                i3 = 0;
            }
        }
        Preconditions.checkArgument(i3 != 0);
        this.uri = uri;
        this.httpRequestHeaders = Collections.unmodifiableMap(new HashMap(map));
        this.position = j2;
        this.limitPosition = j4;
        this.length = j3;
        this.flags = i2;
    }

    @Deprecated
    public DataSpec(Uri uri, long j, long j2, long j3, int i) {
        // Passes j - j2 as the base offset so that the main constructor's sum gives back j; for
        // example, j=500 and j2=200 give offset 300 and limitPosition 500.
        this(uri, j - j2, 1, Collections.emptyMap(), j2, j3, i);
    }

    public final boolean isFlagSet(int i) {
        // True only when every bit of the mask is set, so a zero mask always returns true.
        return (this.flags & i) == i;
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(this.uri);
        long j = this.position;
        long j2 = this.length;
        int i = this.flags;
        StringBuilder sb = new StringBuilder("DataSpec[").append("GET").append(" ").append(valueOf).append(", ");
        sb.append(j);
        Util.appendLabeled(sb, ", ", j2, ", null, ");
        return sb.append(i).append("]").toString();
    }
}
