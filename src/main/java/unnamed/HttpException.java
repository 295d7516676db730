/*
 * Unchecked exception whose message carries a Retrofit response's status code and message.
 */
package unnamed;

import retrofit2.Response;

public class HttpException extends RuntimeException {
  public HttpException(Response<?> response) {
    super("HTTP " + response.code() + " " + response.message());
    int code = response.code();
  }
}
