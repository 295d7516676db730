/*
 * Read-only ListIterator over the backing list of an UnmodifiableStringList (kind 0) or a
 * ReadOnlyStringList (kind 1), starting at the given index. Movement and index queries are
 * forwarded to the delegate, and returned elements are cast to String. add, set and remove always
 * throw UnsupportedOperationException, so the owner's list cannot change through this iterator.
 * Both kinds behave identically in every method.
 */
package unnamed;

import java.util.ListIterator;

public final class StringListIteratorWrapper implements ListIterator {
    /**
     * Records which constructor ran; every method switches on it, but both branches do the same
     * thing.
     */
    public final int kind;
    public final ListIterator delegate;
    public final Object owner;

    /**
     * i goes straight to listIterator, so it must lie between 0 and the list size inclusive, or
     * the constructor throws IndexOutOfBoundsException.
     */
    public StringListIteratorWrapper(UnmodifiableStringList list, int i) {
        this.kind = 0;
        this.owner = list;
        this.delegate = list.list.listIterator(i);
    }

    public StringListIteratorWrapper(ReadOnlyStringList list, int i) {
        this.kind = 1;
        this.owner = list;
        this.delegate = list.list.listIterator(i);
    }

    @Override
    public final void add(Object obj) {
        switch (this.kind) {
            case 0:
                // The argument is cast before the throw, so a non-String argument raises
                // ClassCastException instead of UnsupportedOperationException; set behaves the
                // same way.
                String str = (String) obj;
                throw new UnsupportedOperationException();
            default:
                str = (String) obj;
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                return this.delegate.hasNext();
            default:
                return this.delegate.hasNext();
        }
    }

    @Override
    public final boolean hasPrevious() {
        switch (this.kind) {
            case 0:
                return this.delegate.hasPrevious();
            default:
                return this.delegate.hasPrevious();
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                // The String cast means a non-String element in the backing list throws
                // ClassCastException here; previous() does the same.
                return (String) this.delegate.next();
            default:
                return (String) this.delegate.next();
        }
    }

    @Override
    public final int nextIndex() {
        switch (this.kind) {
            case 0:
                return this.delegate.nextIndex();
            default:
                return this.delegate.nextIndex();
        }
    }

    @Override
    public final Object previous() {
        switch (this.kind) {
            case 0:
                return (String) this.delegate.previous();
            default:
                return (String) this.delegate.previous();
        }
    }

    @Override
    public final int previousIndex() {
        switch (this.kind) {
            case 0:
                return this.delegate.previousIndex();
            default:
                return this.delegate.previousIndex();
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void set(Object obj) {
        switch (this.kind) {
            case 0:
                String str = (String) obj;
                throw new UnsupportedOperationException();
            default:
                str = (String) obj;
                throw new UnsupportedOperationException();
        }
    }
}
