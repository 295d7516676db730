/*
 * Delivers a fixed payload to whichever listener is passed to accept. The type is chosen by mode:
 * 0 casts the listener to ResultListener, and any other value casts it to EventListener.
 */
package unnamed;

public final class ConsumerAdapter implements Consumer, Handler2 {

    public final int mode;

    public final Payload payload;

    public ConsumerAdapter(Payload payload, int mode) {
        this.mode = mode;
        this.payload = payload;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                ((ResultListener) obj).handle(this.payload);
                return;
            default:
                ((EventListener) obj).handle(this.payload);
                return;
        }
    }
}
