/*
 * Value key made of two strings, for use in hash-based collections.
 */
package unnamed;

/**
 * Helper class that defines a string-based key.
 */
public final class StringPair {

	public final String first, second;

	public StringPair(String first, String second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public final boolean equals(Object that) {
		if (this == that) return true;
		if (!(that instanceof StringPair)) return false;

		final StringPair other = (StringPair) that;
		// Equality needs both fields to match by String.equals.
		return first.equals(other.first) && second.equals(other.second);
	}

	@Override
	public final int hashCode() {
		// String.valueOf turns a null field into the text "null". Concatenation lets ("ab","c")
		// and ("a","bc") share a hash while staying unequal.
		return String.valueOf(first).concat(String.valueOf(second)).hashCode();
	}
}
