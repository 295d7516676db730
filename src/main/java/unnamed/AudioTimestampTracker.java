/*
 * Tracks an audio track's playback position as a frame count. When a system time base is set,
 * getPositionUs extrapolates from positionBase using elapsed real time and sampleRate. Otherwise
 * it reads the track's 32-bit playback head and extends it to 64 bits by counting wraps.
 */
package unnamed;

import android.media.AudioTrack;
import android.os.SystemClock;

public class AudioTimestampTracker {

  public AudioTrack audioTrack;
  public boolean useTimestamp;
  public long systemTimeBaseUs;
  public long positionLimit;
  public int sampleRate;

  public long positionBase;

  public long lastPlaybackHead;
  public long wrapCount;
  public long playbackOffset;

  public void setAudioTrack(AudioTrack trackPtr, boolean v) {
    audioTrack = trackPtr;
    useTimestamp = v;
    // unset time base
    systemTimeBaseUs = -9223372036854775807L;
    // Clearing the head, wrap count and offset makes a newly attached track count from zero.
    lastPlaybackHead = 0;
    wrapCount = 0;
    playbackOffset = 0;
    if(audioTrack!=null){
      sampleRate = trackPtr.getSampleRate();
    }
  }

  public long getTimestampSystemTimeUs() {
    throw new UnsupportedOperationException();
  }


  public long getTimestampPositionUs() {
    throw new UnsupportedOperationException();
  }

  public final long getPositionUs() {
    if (systemTimeBaseUs != -9223372036854775807L) {
      long mediaTimeUs = SystemClock.elapsedRealtime() * 1000;
      long alignSystemTimeBaseUs = systemTimeBaseUs;
      long alignMediaTimeBaseUs = positionBase;
      // Example: at 44100 Hz, 500000 us past the base adds 22050 frames to positionBase, and the
      // sum is capped at positionLimit.
      return Math.min(positionLimit, alignMediaTimeBaseUs + ((mediaTimeUs - alignSystemTimeBaseUs) * sampleRate) / 1000000);
    }
    int playState = audioTrack.getPlayState();
    if (playState == AudioTrack.PLAYSTATE_STOPPED) {
      return 0;
    }
    long positionFrames = 0xFFFFFFFFL & audioTrack.getPlaybackHeadPosition();
    if (useTimestamp) {
      if (playState == AudioTrack.PLAYSTATE_PAUSED && positionFrames == 0) {
        playbackOffset = lastPlaybackHead;
      }
      positionFrames += playbackOffset;
    }
    // A head lower than the last one means the unsigned counter wrapped: last 4294967290 and new
    // 10 give 10 + (1 << 32) = 4294967306.
    if (lastPlaybackHead > positionFrames) {
      wrapCount++;
    }
    lastPlaybackHead = positionFrames;
    return positionFrames + (wrapCount << 32);
  }

  public boolean isTimestampSupported() {
    return false;
  }
}
