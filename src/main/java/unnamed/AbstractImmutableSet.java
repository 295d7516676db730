/*
 * Base for immutable sets that caches a list view of its elements and defines set equality and
 * hashing. asList builds the list once, from toArray through ImmutableItemList.wrapArray, and
 * keeps it in a transient field, so later calls return the same list. equals follows the Set
 * contract of equal size plus containsAll, and hashCode is delegated to AppFlags.hashCodeOf.
 */
package unnamed;

import java.util.Set;

import javax.annotation.CheckForNull;

public abstract class AbstractImmutableSet extends ImmutableItemCollection implements Set
{
    @CheckForNull
    public transient ImmutableItemList asListCache;
    
    @Override
    public ImmutableItemList asList() {
        ImmutableItemList asListCache;
        // The field is read once into a local, so the null check and the returned value refer to
        // the same list.
        if ((asListCache = this.asListCache) == null) {
            asListCache = this.createAsList();
            this.asListCache = asListCache;
        }
        return asListCache;
    }
    
    public ImmutableItemList createAsList() {
        final Object[] array = this.toArray();
        return ImmutableItemList.wrapArray(array, array.length);
    }
    
    @Override
    public final boolean equals(@CheckForNull final Object o) {
        boolean b = true;
        if (o != this && o != this) {
            b = false;
            if (o instanceof Set) {
                final Set set = (Set)o;
                boolean b2 = false;
                try {
                    // For sets, equal size plus containsAll is enough, because a set holds no
                    // duplicates. For example, {1,2} against {2,1} gives sizes 2 and 2 and
                    // containsAll true, so the sets are equal.
                    if (this.size() == set.size()) {
                        final boolean containsAll = this.containsAll(set);
                        if (containsAll) {
                            b2 = true;
                        }
                    }
                    return b2;
                }
                catch (NullPointerException ex) {
                    return false;
                }
                catch (ClassCastException ex2) {
                    return false;
                }
            }
            return b;
        }
        return true;
    }
    
    @Override
    public final int hashCode() {
        return AppFlags.hashCodeOf(this);
    }
}
