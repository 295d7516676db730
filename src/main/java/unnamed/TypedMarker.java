/*
 * Declares an empty deprecated generic marker interface with no members.
 */
package unnamed;

@Deprecated
public interface TypedMarker<T> {
}
