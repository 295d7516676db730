/*
 * Walks a ByteSequence byte by byte from index 0 up to its size. hasNext and nextByte share the
 * index field, and every nextByte call moves it forward by one.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class ByteSeqIterator extends ByteIteratorBase {
    public final ByteSequence source;
    public int index = 0;
    public final int size;

    @Override
    public final boolean hasNext() {
        int n;
        int n2 = index;
        if (n2 < (n = size)) {
            return true;
        }
        return false;
    }

    @Override
    public final byte nextByte() {
        int n = index;
        int n2 = size;
        // Calling past the end throws instead of reading outside the sequence.
        if (n >= n2) {
            throw new NoSuchElementException();
        }
        index = n + 1;
        return source.byteAt(n);
    }

    public ByteSeqIterator(ByteSequence sequence) {
        super();
        source = sequence;
        // Size is read once, so later changes to the sequence's size are not seen, and an empty
        // sequence makes hasNext false at once.
        size = sequence.size();
    }
}
