/*
 * Holds buffering thresholds in microseconds, a byte allocator and the loading status, and answers
 * whether enough media is buffered to play. By default the buffer is held between 15 and 30
 * seconds, and playback needs 2.5 seconds of buffered media, or 5 seconds after a rebuffer.
 */
package unnamed;

public final class LoadControlState {

    public final ByteAllocator allocator;
    public long bufferForPlaybackUs;
    public long bufferForPlaybackAfterRebufferUs;
    public long minBufferUs;
    public long maxBufferUs;
    public int loadingBytes;
    public boolean isLoading;

    public LoadControlState() {
        this.allocator = new ByteAllocator();
        this.minBufferUs = 15000000L;
        this.maxBufferUs = 30000000L;
        this.bufferForPlaybackUs = 2500000L;
        this.bufferForPlaybackAfterRebufferUs = 5000000L;
    }

    /**
     * Clears the loading state. Only resetAndRelease also sets the allocator's target size to 0,
     * doing so while holding the allocator's lock.
     */
    public final void resetInternal(boolean resetAllocator) {
        this.loadingBytes = 0;
        this.isLoading = false;
        if (resetAllocator) {
            synchronized (this.allocator) {
                this.allocator.setTargetSize(0);
            }
        }
    }

    public final void reset() {
        this.resetInternal(false);
    }

    public final void resetAndRelease() {
        this.resetInternal(true);
    }

    public final synchronized boolean isBufferSufficient(long bufferedDurationUs, boolean rebuffering) {
        long thresholdUs = rebuffering ? this.bufferForPlaybackAfterRebufferUs : this.bufferForPlaybackUs;
        // A threshold of zero or less always passes. For example, after a rebuffer, 4,000,000 µs
        // buffered is below 5,000,000, so the result is false.
        return thresholdUs <= 0 || bufferedDurationUs >= thresholdUs;
    }
}
