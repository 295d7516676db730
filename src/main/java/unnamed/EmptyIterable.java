/*
 * Iterable that always hands out the shared empty iterator from CollectionUtils.
 */
package unnamed;

import java.util.Iterator;

public final class EmptyIterable implements Iterable {
    @Override
    public final Iterator iterator() {
        return CollectionUtils.EMPTY_ITERATOR;
    }
}
