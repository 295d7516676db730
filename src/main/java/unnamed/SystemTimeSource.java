/*
 * Supplies real clock readings by forwarding each TimeSource call to System or to SystemClock.
 */
package unnamed;

import android.os.SystemClock;

/**
 * Provides access to real-time information via system calls.
 */
public class SystemTimeSource implements TimeSource {

    /**
     * Shared instance, since the class keeps no state.
     */
    public static final SystemTimeSource INSTANCE = new SystemTimeSource();

    @Override
    public final long nanoTime() {
        return System.nanoTime();
    }

    @Override
    public final long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public final long elapsedRealtime() {
        // Milliseconds since boot, counting time spent in deep sleep.
        return SystemClock.elapsedRealtime();
    }
}
