/*
 * Declares the media period operations a player drives: preparing, reading track groups, binding
 * track selections to sample streams, reevaluating the buffer, seeking and reading
 * discontinuities. It also redeclares the inherited continueLoading and getBufferedPositionUs.
 */
package unnamed;

public interface PlayableMediaPeriod extends SequenceLoader {
    void prepare(PreparationCallback callback, long positionUs);

    void maybeThrowPrepareError();

    TrackGroupList getTrackGroups();

    long selectTracks(TrackSelectionInfo[] selections, boolean[] mayRetainStreamFlags, SampleInput[] streams, boolean[] streamResetFlags, long positionUs);

    void reevaluateBuffer(long positionUs);

    @Override
    boolean continueLoading(long positionUs);

    long getNextLoadPositionUs();

    @Override
    long getBufferedPositionUs();

    long seekToUs(long positionUs);

    long readDiscontinuityUs();
}
