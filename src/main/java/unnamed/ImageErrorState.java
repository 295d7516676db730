package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Code of the last image decoding failure (768 unreadable, 770 null pointer, 771 security,
 * 777 out of memory); 0 until one happens.
 */
public final class ImageErrorState {
    public static final AtomicInteger lastErrorCode = new AtomicInteger(0);

    private ImageErrorState() {
    }
}
