package unnamed;

/**
 * An action that does nothing, for places that must be handed one.
 */
public final class ErrorAction implements Runnable {
    public static final ErrorAction INSTANCE = new ErrorAction();

    @Override
    public void run() {
    }
}
