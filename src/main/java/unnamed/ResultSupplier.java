/*
 * Interface for any object that can hand out a Supplier.
 */
package unnamed;

public interface ResultSupplier {
    Supplier getSupplier();
}
