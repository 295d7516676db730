package unnamed;

/**
 * Converts a value of type {@code A} to a value of type {@code B}.
 *
 * @param <A> the type converted from
 * @param <B> the type converted to
 */
public interface Converter<A, B> {
    /**
     * Null handling in either direction is left to each implementation.
     */
    B convert(A a);
}
