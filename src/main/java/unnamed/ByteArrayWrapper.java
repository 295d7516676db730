package unnamed;

import com.google.crypto.tink.subtle.Hex;

import java.util.Arrays;

/**
 * Wraps an array of bytes so that it can be used in Collections as key.
 * The class provides implementation for {@code equals} and {@code hashCode} methods of
 * the arrays of bytes.
 */
public final class ByteArrayWrapper implements Comparable {
    public final byte[] bytes;

    /**
     * Constructs a wrapper object from a copy of the parameter.
     *
     * @param bytes the array of bytes to be wrapped
     */
    public ByteArrayWrapper(final byte[] bytes) {
        // The copy keeps later writes to the caller's array from changing the hash or equality of
        // a stored key.
        this.bytes = Arrays.copyOf(bytes, bytes.length);
    }

    /**
     * Implements comparison between the wrapped bytes arrays.
     *
     * The implementation is done by calculating the difference in the length of the arrays and/or finding
     * the position of the first different element.
     *
     * @param o the wrapper to compare with
     *
     * @return zero if the arrays are the same, negative value if the other array is 'bigger' and positive
     *         otherwise
     */
    @Override
    public int compareTo(Object o) {
        // A non-wrapper argument throws ClassCastException, and null throws NullPointerException.
        ByteArrayWrapper other = (ByteArrayWrapper) o;
        // Length decides first, so a shorter array always sorts before a longer one, e.g. {9}
        // before {0, 0}.
        int lengthdiff = this.bytes.length - other.bytes.length;
        if (lengthdiff != 0) {
            return lengthdiff;
        }
        for (int i = 0; i < this.bytes.length; i++) {
            if (this.bytes[i] != other.bytes[i]) {
                // Bytes are signed, so 0x80 (-128) sorts below 0x01; the difference stays within
                // -255..255 and cannot overflow.
                return this.bytes[i] - other.bytes[i];
            }
        }
        return 0;
    }

    /**
     * Implements an equals method that uses {@code java.util.Arrays.equals()} method.
     * If the value of the parameter {@code other} is a different type of object, {@code false} is returned.
     *
     * @param other the object to which to compare this array with
     *
     * @return {@code true} if the {@code other} parameter is of type ByteArrayWrapper and its content
     *         equals the content of this object, {@code false} otherwise
     */
    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof ByteArrayWrapper)) {
            return false;
        }
        ByteArrayWrapper that = (ByteArrayWrapper) other;
        return Arrays.equals(this.bytes, that.bytes);
    }

    /**
     * Implements a hashcode method that uses {@code java.util.Arrays.hashCode()} method because the
     * arrays don't have their own
     *
     * @return integer hashcode for this object
     */
    @Override
    public int hashCode() {
        // Equal contents give equal hash codes, matching equals as hash-based collections require.
        return Arrays.hashCode(this.bytes);
    }

    /**
     * Converts the array of bytes to its string representation
     *
     * @see AnalyticsHelper#hex(byte[])
     */
    @Override
    public String toString() {
        return Hex.encode(this.bytes);
    }
}
