/*
 * Builds a typed ResponseRequest from request parameters and a cacheable flag.
 */
package unnamed;

public interface ResponseFactory2<R> {
  ResponseRequest<R> createRequest(RequestParams params, boolean cacheable);
}
