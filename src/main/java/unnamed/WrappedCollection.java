/*
 * Live view of the values stored under one key of a multimap, where StateUtils owns the backing
 * map and the total value count. Each operation first calls refreshIfEmpty so the view follows the
 * collection currently in the map. Mutations then adjust the total through StateUtils and add or
 * remove the key as the collection becomes non-empty or empty. A view with an ancestor sends this
 * map bookkeeping up to the root, and it fails with ConcurrentModificationException once the
 * ancestor's delegate has been replaced.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Objects;

import javax.annotation.CheckForNull;

public class WrappedCollection extends AbstractCollection {
    /**
     * The key under which the root delegate is stored in multimap.map.
     */
    public final Object key;
    /**
     * The ancestor's delegate as it was at construction; refreshIfEmpty compares against it to
     * detect replacement.
     */
    @CheckForNull
    public final Collection ancestorDelegate;
    /**
     * Not final, because an empty root view can swap in the collection the map currently holds for
     * the key.
     */
    public Collection delegate;
    /**
     * Null for a root view; a non-null ancestor takes over the map updates.
     */
    @CheckForNull
    public final WrappedCollection ancestor;

    /**
     * Checks that the ancestor's delegate has not been replaced or, for a root collection that is
     * empty, picks up the collection currently stored in the map under the key.
     */
    final void refreshIfEmpty() {
        if (ancestor != null) {
            ancestor.refreshIfEmpty();
            if (ancestor.delegate != ancestorDelegate) {
                throw new ConcurrentModificationException();
            }
        } else if (delegate.isEmpty()) {
            // After this view emptied and its key was removed, another view may have stored a new
            // collection under the key; adopting it keeps both views on the same values.
            Collection newDelegate = (Collection) multimap.map.get(key);
            if (newDelegate != null) {
                delegate = newDelegate;
            }
        }
    }

    // Stores the root delegate in the map under the key.
    final void addToMap() {
        if (ancestor != null) {
            ancestor.addToMap();
        } else {
            // Called when the collection goes from empty to non-empty, since emptying it earlier
            // removed the key.
            multimap.map.put(key, delegate);
        }
    }

    // Removes the key from the map once the root delegate is empty.
    final void removeIfEmpty() {
        if (ancestor != null) {
            ancestor.removeIfEmpty();
        } else if (delegate.isEmpty()) {
            multimap.map.remove(key);
        }
    }

    /**
     * Owner of the backing map and of the total count that every mutation adjusts.
     */
    public final StateUtils multimap;

    public WrappedCollection(
            StateUtils multimap,
            Object key,
            Collection delegate,
            WrappedCollection ancestor) {
        this.multimap = multimap;
        this.key = key;
        this.delegate = delegate;
        this.ancestor = ancestor;
        // Snapshots the ancestor's current delegate for the later identity check.
        this.ancestorDelegate = (ancestor == null) ? null : ancestor.delegate;
    }

    @Override
    public final boolean add(Object value) {
        refreshIfEmpty();
        // Captured before adding, since afterwards it can no longer be told whether the key had to
        // be re-added to the map.
        boolean wasEmpty = delegate.isEmpty();
        boolean changed = delegate.add(value);
        if (changed) {
            // Only counted when the delegate reports a change, so a duplicate rejected by a
            // set-backed delegate leaves the total untouched.
            StateUtils.incrementSize(multimap);
            if (wasEmpty) {
                addToMap();
            }
        }
        return changed;
    }

    @Override
    public final boolean addAll(Collection collection) {
        // An empty argument changes nothing, so it returns before any refresh or bookkeeping.
        if (collection.isEmpty()) {
            return false;
        }
        int oldSize = size(); // calls refreshIfEmpty
        boolean changed = delegate.addAll(collection);
        if (changed) {
            int newSize = delegate.size();
            // Counts only what was actually added; for example, a set of 2 given 3 values, one
            // already present, grows to 4 and adds 2 to the total.
            StateUtils.addToSize(multimap, newSize - oldSize);
            if (oldSize == 0) {
                addToMap();
            }
        }
        return changed;
    }

    @Override
    public final boolean contains(@CheckForNull Object o) {
        refreshIfEmpty();
        return delegate.contains(o);
    }

    @Override
    public final boolean containsAll(Collection c) {
        refreshIfEmpty();
        return delegate.containsAll(c);
    }

    @Override
    public final void clear() {
        int oldSize = size(); // calls refreshIfEmpty
        // An already empty collection needs no clearing and no map update.
        if (oldSize == 0) {
            return;
        }
        delegate.clear();
        StateUtils.subtractFromSize(multimap, oldSize);
        removeIfEmpty();
    }

    @Override
    public final boolean equals(@CheckForNull Object object) {
        // The identity match returns true without refreshing.
        if (object == this) {
            return true;
        }
        refreshIfEmpty();
        return delegate.equals(object);
    }

    @Override
    public final int hashCode() {
        refreshIfEmpty();
        return delegate.hashCode();
    }

    @Override
    public final Iterator iterator() {
        refreshIfEmpty();
        // The iterator is created only after the refresh, so it walks the current delegate.
        return new CheckedIterator(this);
    }

    @Override
    public final boolean remove(@CheckForNull Object o) {
        refreshIfEmpty();
        boolean changed = delegate.remove(o);
        if (changed) {
            StateUtils.decrementSize(multimap);
            removeIfEmpty();
        }
        return changed;
    }

    @Override
    public final boolean removeAll(Collection c) {
        if (c.isEmpty()) {
            return false;
        }
        int oldSize = size(); // calls refreshIfEmpty
        boolean changed = delegate.removeAll(c);
        if (changed) {
            int newSize = delegate.size();
            // The difference is negative here; for example, going from 5 to 3 values subtracts 2
            // from the total.
            StateUtils.addToSize(multimap, newSize - oldSize);
            removeIfEmpty();
        }
        return changed;
    }

    @Override
    public final boolean retainAll(Collection c) {
        // A null argument throws before size() refreshes or changes any state.
        Objects.requireNonNull(c);
        int oldSize = size(); // calls refreshIfEmpty
        boolean changed = delegate.retainAll(c);
        if (changed) {
            int newSize = delegate.size();
            StateUtils.addToSize(multimap, newSize - oldSize);
            removeIfEmpty();
        }
        return changed;
    }

    @Override
    public final int size() {
        // Refreshing first means a view emptied earlier reports the size of any collection stored
        // under the key since then.
        refreshIfEmpty();
        return delegate.size();
    }

    @Override
    public final String toString() {
        refreshIfEmpty();
        return delegate.toString();
    }
}
