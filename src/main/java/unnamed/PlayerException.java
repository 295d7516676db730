/*
 * Unchecked exception that forwards a message, a cause, or both, to RuntimeException.
 */
package unnamed;

public class PlayerException extends RuntimeException {
    public PlayerException(String str) {
        super(str);
    }

    public PlayerException(String str, Throwable th) {
        super(str, th);
    }

    public PlayerException(Throwable th) {
        super(th);
    }
}
