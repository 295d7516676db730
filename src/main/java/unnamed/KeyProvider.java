/*
 * Supplies an fb6 from getAead, with isAvailable as a separate boolean query.
 */
package unnamed;

public interface KeyProvider {

    fb6 getAead();

    boolean isAvailable();
}
