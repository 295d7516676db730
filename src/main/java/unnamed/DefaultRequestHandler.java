/*
 * Message handler built around the shared default request message.
 */
package unnamed;

public final class DefaultRequestHandler extends ProtoPayloadMessageBase implements RequestHandler {
    public DefaultRequestHandler() {
        super(RequestMessage.getDefault());
    }
}
