/*
 * Holds a required, non-null config together with count, timestamp and payload fields that callers
 * read and write directly.
 */
package unnamed;

import java.util.Objects;

public final class BufferState {
    public final BufferConfig config;

    public BufferState(BufferConfig config) {
        this.config = Objects.requireNonNull(config);
    }

    public int count;
    public long timestamp;
    public Object payload;
}
