/*
 * Each constructor fills one pair of fields and leaves the other pair null: either container and
 * delegate, or owner and client. onError reads client, while a() and G() call container after the
 * optional delegate. An instance therefore serves only the methods whose fields its constructor
 * set.
 */
package unnamed;

/**
 * Forwards callbacks to an optional delegate and notifies the container on some of them.
 * Forwards errors to the listener held by an {@link AdBundle}.
 */
public final class ForwardingCallback extends ErrorCallback implements t77 {
    public final WebViewContainer container;
    public final t77 delegate;
    public final AdBundle client;
    public final AdSession owner;

    public ForwardingCallback(WebViewContainer container, t77 delegate) {
        this.container = container;
        this.delegate = delegate;
        this.client = null;
        this.owner = null;
    }

    public ForwardingCallback(AdSession owner, AdBundle client) {
        this.owner = owner;
        this.client = client;
        this.container = null;
        this.delegate = null;
    }

    @Override
    public final void onError(AdErrorInfo error) {
        ((AdEventListener) client.listener).handleError(error);
    }

    @Override
    public void a() {
        if (delegate != null) {
            delegate.a();
        }
        container.resetState();
    }

    /**
     * The int goes to the delegate unchanged before container.scrollToTop() runs.
     */
    @Override
    public void G(int i) {
        if (delegate != null) {
            delegate.G(i);
        }
        container.scrollToTop();
    }

    /**
     * b() and O3() only forward to the delegate and leave container untouched.
     */
    @Override
    public void b() {
        if (delegate != null) {
            delegate.b();
        }
    }

    @Override
    public void O3() {
        if (delegate != null) {
            delegate.O3();
        }
    }

    /**
     * o0() and K3() neither forward to the delegate nor notify the container.
     */
    @Override
    public void o0() {
        /* Ignored. */
    }

    @Override
    public void K3() {
        /* Ignored. */
    }
}
