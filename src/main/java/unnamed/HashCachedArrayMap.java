/*
 * Array-backed map that memoizes its hashCode. Each mutating override shown resets the cache to 0
 * before delegating, so the next hashCode call recomputes it.
 */
package unnamed;

public final class HashCachedArrayMap<K,V> extends ArrayBackedMap<K, V> {
    public int hashCodeCache;

    @Override
    public V setValueAt(int index, V value) {
        this.hashCodeCache = 0;
        // keys and values are interleaved; the value sits right after its key
        int valueIndex = (index << 1) + 1;
        Object[] array = this.array;
        // For entry index 2, for example, the value slot is 5.
        Object oldValue = array[valueIndex];
        array[valueIndex] = value;
        return (V) oldValue;
    }

    @Override
    public void clear() {
        this.hashCodeCache = 0;
        super.clear();
    }

    @Override
    public int hashCode() {
        // Zero also means not computed, so a map whose real hash is 0 recomputes it on every call.
        if (this.hashCodeCache == 0) {
            hashCodeCache = super.hashCode();
        }

        return this.hashCodeCache;
    }

    @Override
    public void putAllFrom(BaseArrayMap<? extends K, ? extends V> map) {
        this.hashCodeCache = 0;
        super.putAllFrom(map);
    }

    @Override
    public V removeAt(int index) {
        this.hashCodeCache = 0;
        return (V)super.removeAt(index);
    }

    @Override
    public V put(K key, V value) {
        this.hashCodeCache = 0;
        return (V)super.put(key, value);
    }
}
