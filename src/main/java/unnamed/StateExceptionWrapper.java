/*
 * Unchecked IllegalStateException subclass created from a FailureState argument.
 */
package unnamed;

public final class StateExceptionWrapper extends IllegalStateException {
    public StateExceptionWrapper(FailureState cause) {
    }
}
