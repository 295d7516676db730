package unnamed;

/**
 * Reported when a store catalogue can't be loaded.
 */
public class StoreLoadException extends Exception {
    public StoreLoadException(String message) {
        super(message);
    }
}
