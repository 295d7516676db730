/*
 * Turns RequestParams into a RequestBuilder; CachedRequestHandler receives one and passes it to
 * its delegate.
 */
package unnamed;

public interface RequestProvider {
    RequestBuilder provideRequest(RequestParams request);
}
