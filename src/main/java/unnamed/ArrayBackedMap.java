/*
 * Map built on ArrayMapBase, which stores keys and values interleaved in one array: the key of
 * entry i is at 2i and its value at 2i+1. The entry, key and value views all go through one lazily
 * created CollectionViews adapter, which forwards to the map's own index-based operations. Each
 * view is created on first request and then cached, so later calls return the same live view.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class ArrayBackedMap<K, V> extends ArrayMapBase<K, V> implements Map<K, V> {

    public ArrayBackedMap() {
    }

    public ArrayBackedMap(int capacity) {
        super(capacity);
    }

    /**
     * A null source leaves the map empty instead of throwing.
     */
    public ArrayBackedMap(ArrayMapBase simpleArrayMap) {
        if (simpleArrayMap != null) {
            this.putAllFrom(simpleArrayMap);
        }

    }

    /**
     * Built on first use by getMapCollections and reused after that.
     */
    public CollectionViews<K, V> mapCollections;

    public final CollectionViews<K, V> getMapCollections() {
        if (mapCollections == null) {
            mapCollections = new CollectionViews<K, V>() {
                @Override
                public void colClear() {
                    ArrayBackedMap.this.clear();
                }

                @Override
                public Object colGetEntry(int index, int offset) {
                    // Example: index 3 with offset 1 reads array[7], the value of the fourth
                    // entry; offset 0 would read its key.
                    return ArrayBackedMap.this.array[(index << 1) + offset];
                }

                @Override
                public Map<K, V> colGetMap() {
                    return ArrayBackedMap.this;
                }

                @Override
                public int colGetSize() {
                    return ArrayBackedMap.this.count;
                }

                @Override
                public int colIndexOfKey(Object object) {
                    return ArrayBackedMap.this.indexOfKey(object);
                }

                @Override
                public int colIndexOfValue(Object object) {
                    return ArrayBackedMap.this.indexOfValue(object);
                }

                @Override
                public void colPut(K key, V value) {
                    ArrayBackedMap.this.put(key, value);
                }

                @Override
                public void colRemoveAt(int index) {
                    ArrayBackedMap.this.removeAt(index);
                }

                @Override
                public V colSetValue(int index, V value) {
                    return ArrayBackedMap.this.setValueAt(index, value);
                }
            };
        }
        return mapCollections;
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        CollectionViews<K, V> views = this.getMapCollections();
        if (views.entrySetView == null) {
            views.entrySetView = views.new EntrySet();
        }
        return views.entrySetView;
    }

    @Override
    public Set<K> keySet() {
        CollectionViews<K, V> views = this.getMapCollections();
        if (views.keySetView == null) {
            views.keySetView = views.new KeySet();
        }
        return views.keySetView;
    }

    @Override
    public Collection<V> values() {
        CollectionViews<K, V> views = this.getMapCollections();
        if (views.valuesView == null) {
            views.valuesView = views.new ValuesCollection();
        }
        return views.valuesView;
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> set) {
        int N = this.count;
        // Capacity is grown once up front to the current count plus the incoming size. Keys that
        // are already present are overwritten, so some of that space may stay unused.
        this.ensureCapacity(set.size() + N);
        for (Entry<? extends K, ? extends V> entry : set.entrySet()) {
            this.put(entry.getKey(), entry.getValue());
        }

    }
}
