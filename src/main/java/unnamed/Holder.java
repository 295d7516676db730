/*
 * Mutable single-slot box for any object; reads and writes are not synchronised.
 */
package unnamed;

public final class Holder {
    public Object value;
}
