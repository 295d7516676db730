package unnamed;

public class HttpException extends RuntimeException {
  public HttpException(HttpResponse<?> response) {
    super("HTTP " + response.rawResponse.code + " " + response.rawResponse.message);
    int code = response.rawResponse.code;
  }
}
