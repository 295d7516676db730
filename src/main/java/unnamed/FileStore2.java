/*
 * Declares file lookup by cache key, both as a direct call and as a request answered through a
 * callback.
 */
package unnamed;

import java.io.File;

public interface FileStore2 {
    File getFile(CacheKey cacheKey);

    void requestFile(CacheKey cacheKey, Callback callback);

    interface Callback {
    }

    interface Listener {
    }
}
