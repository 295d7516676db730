/*
 * Wraps a channel set at construction and returns it through a synchronized getter.
 */
package unnamed;

public final class ChannelHolder {
    public Channel channel;

    public ChannelHolder(AppChannel fbApp) {
        this.channel = fbApp;
    }

    public final synchronized Channel getChannel() {
        return this.channel;
    }
}
