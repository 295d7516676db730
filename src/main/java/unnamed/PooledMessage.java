/*
 * Wraps an Android Message that is sent once, after which the wrapper returns itself to
 * MessageHandler.messagePool. That pool keeps at most 50 wrappers, and message must be set before
 * sendAndRecycle or requireNonNull throws.
 */
package unnamed;

import android.os.Message;

import java.util.List;
import java.util.Objects;

public final class PooledMessage implements SendableMessage {
    public Message message;

    public PooledMessage() {
    }

    @Override
    public final void sendAndRecycle() {
        Message message = this.message;
        Objects.requireNonNull(message);
        message.sendToTarget();
        recycle();
    }

    public final void recycle() {
        message = null;
        List<PooledMessage> pool = MessageHandler.messagePool;
        synchronized (pool) {
            // The size check and the add happen under the pool's lock, so concurrent recycles
            // cannot push the pool past 50. A wrapper arriving at a full pool is simply not kept.
            if (pool.size() < 50) {
                pool.add(this);
            }
        }
    }
}
