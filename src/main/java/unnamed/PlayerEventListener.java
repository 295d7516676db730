/*
 * Callback set for media playback, in which timeline, track, state, loading, error, metadata and
 * preparation events each arrive through their own method.
 */
package unnamed;

public interface PlayerEventListener {
    void onTimelineChanged(MediaTimeline timeline, Object manifest);
    void onTracksChanged(TrackGroups trackGroups, TrackSelections trackSelections);
    void onPlayerStateChanged(boolean playWhenReady, int playbackState);
    void onLoadingChanged(boolean isLoading);
    void onPlaybackError(PlayerError error);
    void onMetadata(PlayerMetadata meta);
    void onPrepared();
}
