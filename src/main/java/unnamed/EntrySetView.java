/*
 * Presents the entries of a ReadOnlyMap as an immutable set. Membership is checked by looking the
 * key up in the map. Iteration and copying go through a list view that createAsList builds over
 * this set. The size is the length passed to the constructor.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

import javax.annotation.CheckForNull;

/**
 * Set of the entries of a {@link ReadOnlyMap}.
 */
public final class EntrySetView extends AbstractImmutableSet {

    public final transient ReadOnlyMap map;
    public final transient Object[] entries;
    /**
     * Returned as the size without checking the entries array, so callers must pass the count of
     * valid entries.
     */
    public final transient int length;

    public EntrySetView(ReadOnlyMap map, Object[] objArr, int i4) {
        this.map = map;
        this.entries = objArr;
        this.length = i4;
    }

    @Override
    public final boolean contains(@CheckForNull Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // An entry matches only if the map holds an equal non-null value for its key, so
            // entries with a null value never match.
            if (value != null && value.equals(this.map.get(key))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int copyIntoArray(Object[] objArr, int start) {
        // Copying is delegated to the list view returned by asList.
        return asList().copyIntoArray(objArr, start);
    }

    @Override
    public final Iterator iterator() {
        return asList().listIterator(0);
    }

    @Override
    public final ReadOnlyListIterator listIterator() {
        return asList().listIterator(0);
    }

    @Override
    public final ReadOnlyList createAsList() {
        return new EntryListView(this);
    }

    @Override
    public final int size() {
        return this.length;
    }

    protected boolean isPartialView() {
        throw new AbstractMethodError();
    }
}
