/*
 * Bundles per-slot parsers and deserializers with a codec and key, and compares two such keys slot
 * by slot.
 */
package unnamed;

public final class ArrayCacheKey {
    public final GroupSet codec;
    public final SelectionEntry[] deserializers;
    public final int length;
    public final SingletonMarker[] parsers;
    public final Object key;

    public ArrayCacheKey(SingletonMarker[] parsers, SelectionEntry[] deserializers, GroupSet codec, Object key) {
        this.parsers = parsers;
        // Cloned so later writes to the caller's deserializers array leave this key unchanged,
        // while parsers stays shared with the caller.
        this.deserializers = deserializers.clone();
        this.codec = codec;
        this.key = key;
        length = parsers.length;
    }

    public final boolean isEqualAt(ArrayCacheKey other, int i)
    {
        if (other == null) return false;
        // Index i must be valid in both arrays of both keys.
        return TimeUtils.areEqual(parsers[i],other.parsers[i]) && TimeUtils.areEqual(deserializers[i],other.deserializers[i]);
    }

    public final boolean hasValueAt(int i)
    {
        return parsers[i] != null;
    }

}
