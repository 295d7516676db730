package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Time helpers. Sticker items take their id (lastUpdateTime) from the clock plus getTimeOffset,
 * so items made within the same millisecond still get different ids.
 */
public class TimeUtils {
    private static final AtomicLong offset = new AtomicLong();

    /** 1, 2, 3 ... on successive calls in this process. */
    public static long getTimeOffset() {
        return offset.incrementAndGet();
    }
}
