/*
 * Iterates the collection a WrappedCollection currently delegates to, and fails fast if the owner
 * has swapped that delegate since the iterator was made. Before each hasNext and next it asks the
 * owner to refresh itself when empty, then compares delegates by identity. remove goes through the
 * underlying iterator, tells StateUtils about the owner's multimap, and lets the owner drop itself
 * if now empty.
 */
package unnamed;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;

public class CheckedIterator implements Iterator {
   public final Iterator iterator;
   public final Collection collection;
   public final WrappedCollection owner;

   public CheckedIterator(WrappedCollection owner) {
      this.owner = owner;
      this.collection = owner.delegate;
      // List delegates get a listIterator; any other collection gets its plain iterator.
      this.iterator = this.collection instanceof List ? ((List)this.collection).listIterator() : this.collection.iterator();
   }

   public CheckedIterator(WrappedCollection owner, Iterator iterator) {
      this.owner = owner;
      this.collection = owner.delegate;
      this.iterator = iterator;
   }

   final void checkForComodification() {
      // The refresh runs before the check, so a delegate replaced by refreshIfEmpty is caught by
      // the identity comparison and raised as ConcurrentModificationException.
      this.owner.refreshIfEmpty();
      if(this.owner.delegate != this.collection) {
         throw new ConcurrentModificationException();
      }
   }

   @Override
   public final boolean hasNext() {
      this.checkForComodification();
      return this.iterator.hasNext();
   }

   @Override
   public final Object next() {
      this.checkForComodification();
      return this.iterator.next();
   }

   @Override
   public final void remove() {
      // The element leaves the delegate first, so the multimap update and the empty check both see
      // the collection without it.
      this.iterator.remove();
      StateUtils.onElementRemoved(this.owner.multimap);
      this.owner.removeIfEmpty();
   }
}
