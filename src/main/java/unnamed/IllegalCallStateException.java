/*
 * IllegalStateException subtype whose constructor takes a Timeline but keeps nothing from it.
 */
package unnamed;

public final class IllegalCallStateException extends IllegalStateException {

    public IllegalCallStateException(Timeline timeline) {
    }
}
