package unnamed;

/**
 * Generates a {@link Response} for the given request.
 */
public interface ResponseFactory {
    /**
     * Called once per request with its options; returns the response to use.
     */
    Response create(Request request, Options options);
}
