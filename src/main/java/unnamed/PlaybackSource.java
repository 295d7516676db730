/*
 * Media source that reports its duration, returns the chunk for a time in microseconds, and says
 * whether it can seek.
 */
package unnamed;

public interface PlaybackSource {
    long getDuration();

    PlaybackChunk getChunk(long timeUs);

    boolean isSeekable();
}
