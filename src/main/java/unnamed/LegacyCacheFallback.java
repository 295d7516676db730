/*
 * Handles a failed cache-key lookup. It logs the CacheException and replaces the store's
 * legacyEntry with a new LegacyCacheEntry built from null and the store's cache. It then returns
 * that entry.
 */
package unnamed;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class LegacyCacheFallback implements Mapper {

    public final CacheStore cache;

    @Override
    @NullableDecl
    public final Object apply(@NullableDecl Object obj) {
        ErrorLogger.logError("", (CacheException) obj);
        Logger.log("Failed to get a cache key, reverting to legacy flow.");
        CacheStore legacyCache = this.cache;
        legacyCache.legacyEntry = new LegacyCacheEntry(null, legacyCache.getCache());
        return this.cache.legacyEntry;
    }

    public LegacyCacheFallback(CacheStore legacyCache) {
        this.cache = legacyCache;
    }
}
