/*
 * Forwards frame events to a listener, copying each event's code, message and timestamp into a new
 * FrameEvent.
 */
package unnamed;

public final class FrameEventForwarder extends FrameEventBase {
    public final FrameListener listener;

    public FrameEventForwarder(FrameListener frameListener) {
        this.listener = frameListener;
    }

    @Override
    public final void handleEvent(ContextParcelable event) {
        FrameListener frameListener = this.listener;
        // With no listener, events are dropped without notice.
        if (frameListener != null) {
            frameListener.onEvent(new FrameEvent(event.code, event.message, event.timestamp));
        }
    }
}
