/*
 * Turns a request into an encoded query string and runs it on the host's executor as a HostTask
 * built with the host, the query and the argument 4.
 */
package unnamed;

import java.util.Map;

public final class RequestDispatcher implements RequestSink {
    public final RequestHost host;
    public final QueryEncoder encoder;
    public final QuerySanitizer sanitizer;

    public RequestDispatcher(RequestHost host, QueryEncoder encoder, QuerySanitizer sanitizer) {
        this.host = host;
        this.encoder = encoder;
        this.sanitizer = sanitizer;
    }

    @Override
    public final void enqueue(Request request) {
        RequestHost host = this.host;
        String query = buildQuery(request);
        host.executor.execute(new HostTask(host, query, 4));
    }

    @Override
    public final String buildQuery(Request request) {
        QueryEncoder encoder = this.encoder;
        Map map = request.toParams();
        // The sanitizer works on the parameter map itself, so it must run before encoding for the
        // encoder to see the sanitized entries.
        this.sanitizer.sanitize(map);
        return encoder.encode(map);
    }
}
