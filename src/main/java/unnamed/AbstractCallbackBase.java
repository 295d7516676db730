/*
 * Abstract subclass of q that declares no members of its own.
 */
package unnamed;

public abstract class AbstractCallbackBase extends q {
}
