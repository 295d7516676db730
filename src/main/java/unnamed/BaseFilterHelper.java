/*
 * Abstract subclass of FilterHelper that declares no members of its own.
 */
package unnamed;

public abstract class BaseFilterHelper extends FilterHelper {
}
