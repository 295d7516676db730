/*
 * Identifies one decoded and transformed resource for caching by combining the source key,
 * signature, target size, optional transformation, options and decoded class. updateDigest feeds
 * all of these into a MessageDigest, while equals and hashCode compare the same parts.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class ResourceCacheKey implements CacheKey {
    /**
     * Caches each decoded class's name bytes so repeated digests skip the getName and encoding
     * step; this cache is shared by every key.
     */
    public static final LruCache<Class<?>, byte[]> classBytesCache = new LruCache<>(50L);
    public final ArrayPool arrayPool;
    public final CacheKey sourceKey;
    public final CacheKey signature;
    public final int width;
    public final int height;
    public final ResourceTransformation<?> transformation;
    public final Class<?> decodedResourceClass;
    public final CacheOptions options;

    public ResourceCacheKey(ArrayPool arrayPool, CacheKey sourceKey, CacheKey signature, int width, int height, ResourceTransformation<?> transformation, Class<?> decodedResourceClass, CacheOptions options) {
        this.arrayPool = arrayPool;
        this.sourceKey = sourceKey;
        this.signature = signature;
        this.width = width;
        this.height = height;
        this.transformation = transformation;
        this.decodedResourceClass = decodedResourceClass;
        this.options = options;
    }

    @Override
    public void updateDigest(MessageDigest digest) {
        // Borrows an 8-byte array from the pool and fills it with width then height as big-endian
        // ints, so width 100 takes the first four bytes and height 200 the last four.
        byte[] data = (byte[]) this.arrayPool.get(8, byte[].class);
        ByteBuffer.wrap(data).putInt(this.width).putInt(this.height).array();
        // The update order is part of the key: signature, source key, size bytes, transformation
        // when present, options, then class name; reordering changes every digest.
        this.signature.updateDigest(digest);
        this.sourceKey.updateDigest(digest);
        digest.update(data);
        if (this.transformation != null) {
            this.transformation.updateDigest(digest);
        }
        this.options.updateDigest(digest);
        byte[] result = (byte[]) classBytesCache.get(this.decodedResourceClass);
        if (result == null) {
            result = this.decodedResourceClass.getName().getBytes(CHARSET);
            classBytesCache.put(this.decodedResourceClass, result);
        }
        digest.update(result);
        // The borrowed array goes back to the pool only after the digest has read it.
        this.arrayPool.put(data);
    }

    public boolean equals(Object o) {
        if (!(o instanceof ResourceCacheKey)) {
            return false;
        }
        ResourceCacheKey other = (ResourceCacheKey) o;
        // transformation may be null on either side, so it goes through bothNullOrEqual while
        // every other part is compared directly.
        boolean result = this.height == other.height && this.width == other.width && EqualityUtils.bothNullOrEqual(this.transformation, other.transformation) && this.decodedResourceClass.equals(other.decodedResourceClass) && this.sourceKey.equals(other.sourceKey) && this.signature.equals(other.signature) && this.options.equals(other.options);
        return result;
    }

    /**
     * Mixes parts with the factor 31: source hash 1, signature 2, width 3 and height 4 give
     * ((1*31+2)*31+3)*31+4 = 31810 before the class and options are folded in; a null
     * transformation is skipped rather than counted as 0.
     */
    public int hashCode() {
        int result = this.sourceKey.hashCode();
        int result2 = (((result * 31) + this.signature.hashCode()) * 31) + this.width;
        int result3 = (result2 * 31) + this.height;
        if (this.transformation != null) {
            result3 = (result3 * 31) + this.transformation.hashCode();
        }
        int i = ((result3 * 31) + this.decodedResourceClass.hashCode()) * 31;
        return i + this.options.hashCode();
    }

    public String toString() {
        StringBuilder sb = LogFormat.builder("ResourceCacheKey{sourceKey=");
        sb.append((Object) this.sourceKey);
        sb.append(", signature=");
        sb.append((Object) this.signature);
        sb.append(", width=");
        sb.append(this.width);
        sb.append(", height=");
        sb.append(this.height);
        sb.append(", decodedResourceClass=");
        sb.append(this.decodedResourceClass);
        sb.append(", transformation='");
        sb.append((Object) this.transformation);
        sb.append('\'');
        sb.append(", options=");
        sb.append((Object) this.options);
        sb.append('}');
        return sb.toString();
    }
}
