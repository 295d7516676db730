/*
 * A contract for a wrapped resource of type Z that reports its size, class and value, with a
 * recycle hook.
 */
package unnamed;

public interface ResourceWrapper<Z> {

    int getSize();

    Class<Z> getResourceClass();

    Z get();

    void recycle();
}
