/*
 * Builds a message through CommonUtils.createDecoder for the channel's context and addresses it to
 * the recipient resolved from the stored id.
 */
package unnamed;

public final class DeliverRunnable implements Runnable {
    public final EventStore channel;
    public final String recipientId;
    public final DeliveryListener listener;

    public DeliverRunnable(EventStore channel, String recipientId, DeliveryListener listener) {
        this.channel = channel;
        this.recipientId = recipientId;
        this.listener = listener;
    }

    @Override
    public final void run() {
        EventStore channel = this.channel;
        String recipientId = this.recipientId;
        DeliveryListener listener = this.listener;
        EventMessage message = CommonUtils.createDecoder(channel.context, 14);
        message.begin();
        message.setRecipient(channel.recipients.resolve(recipientId));
        // Without a listener the built message goes straight to the channel's dispatcher;
        // otherwise the listener receives the unbuilt message and is then told to complete.
        if (listener == null) {
            channel.dispatcher.dispatch(message.build());
        } else {
            listener.onMessage(message);
            listener.complete();
        }
    }
}
