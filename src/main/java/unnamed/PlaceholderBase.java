/*
 * Subclass of BundleStore that adds no members of its own.
 */
package unnamed;

public class PlaceholderBase extends BundleStore {
}
