/*
 * Ready only when the player is prepared and has a video or audio track, or a pending track that
 * already has data.
 */
package unnamed;

public final class ReadinessCheck extends ReadinessBase {
  public final PlaybackPlayer player;

  public ReadinessCheck(final PlaybackPlayer player) {
    this.player = player;
  }
  @Override
  public boolean isReady() {
    return player.isPrepared()
            &&(player.getVideoCount() > 0
            ||player.getAudioCount() > 0
            ||(player.hasPendingTrack() && player.getPendingTrack().hasData()));
  }
}
