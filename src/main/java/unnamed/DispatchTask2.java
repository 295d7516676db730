/*
 * When run, it first calls prepare on the host's dispatcher, then picks a handler by the request
 * target's current value. It calls handleMissing when that value is null and handlePresent
 * otherwise, passing the same request and callback either way.
 */
package unnamed;

public final class DispatchTask2 implements Runnable {

    public final DispatchHost host;
    public final DispatchRequest request;
    public final DispatchCallback callback;

    public DispatchTask2(DispatchHost host, DispatchRequest request, DispatchCallback callback) {
        this.host = host;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.host.dispatcher.prepare();
        if(this.request.target.current() == null) {
            this.host.dispatcher.handleMissing(this.request, this.callback);
        } else {
            this.host.dispatcher.handlePresent(this.request, this.callback);
        }
    }
}
