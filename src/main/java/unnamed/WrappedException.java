/*
 * CodedException that hands its cause and integer code straight to the superclass.
 */
package unnamed;

public final class WrappedException extends CodedException {
    public WrappedException(Throwable cause, int code) {
        super(cause, code);
    }
}
