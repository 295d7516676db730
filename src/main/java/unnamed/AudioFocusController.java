/*
 * Tracks audio focus and turns it into a volume multiplier for a playback controller. Focus
 * changes arrive through setFocusState. It stores the new state and sets the multiplier to 0.2
 * while ducking and 1.0 otherwise. It pushes a recomputed volume to the listener's action record
 * only when the multiplier actually changes. abandonFocus resets the state to AUDIOFOCUS_NONE, and
 * requestFocus always calls it first. The listener must be a PlaybackController, because both
 * methods that notify it cast it.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

import java.util.Objects;

public final class AudioFocusController {

   public final AudioManager audioManager;

   public final FocusListener focusListener;
   public PlaybackListener listener;
   public int focusState;
   public float volumeMultiplier = 1.0f;

   public AudioFocusController(final Context context, final Handler handler, final PlaybackListener listener) {
      this.audioManager = Objects.requireNonNull(
            (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE));
      this.listener = listener;
      this.focusListener = new FocusListener(this, handler);
      this.focusState = AudioManager.AUDIOFOCUS_NONE;
   }

   // Releases any held focus; returns 1 when playback may proceed, -1 otherwise.
   public final int requestFocus(boolean requestWithLossAllowed) {
      abandonFocus();
      if (requestWithLossAllowed) {
         return 1;
      } else {
         return -1;
      }
   }

   public final void abandonFocus() {
      if (focusState == AudioManager.AUDIOFOCUS_NONE) {
         return;
      }

      // The listener-based abandon call is made only below API level 26; on newer levels this
      // method only resets the tracked state.
      if (SdkVersion.sdkInt < 26) {
         audioManager.abandonAudioFocus(focusListener);
      }

      setFocusState(AudioManager.AUDIOFOCUS_NONE);
   }

   public final void applyPlaybackState(final int state) {
      PlaybackListener playbackListener = listener;
      if (playbackListener == null) {
         return;
      }

      // A null listener makes this a no-op; otherwise the new state is derived from whether the
      // record is playing plus the given state, then stored together with both inputs.
      PlaybackController controller = (PlaybackController) playbackListener;
      final boolean isPlaying = controller.actionRecord.isPlaying();
      final int focusState = ActionRecord.computeState(isPlaying, state);
      controller.actionRecord.updateState(isPlaying, state, focusState);
   }

   public final void setFocusState(int focusState) {
      if (this.focusState == focusState) {
         return;
      }
      this.focusState = focusState;
      float newVolumeMultiplier = (focusState == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
            ? 0.2f
            : 1.0f;

      // Example: GAIN to MAY_DUCK moves the multiplier from 1.0 to 0.2 and notifies; a later LOSS
      // moves it back to 1.0 and notifies again, while GAIN to LOSS changes nothing.
      if (volumeMultiplier == newVolumeMultiplier) {
         return;
      }
      volumeMultiplier = newVolumeMultiplier;

      PlaybackListener listener = this.listener;
      if (listener == null) {
         return;
      }
      PlaybackController controller = (PlaybackController) listener;
      final float newVolume = controller.actionRecord.baseVolume * controller.actionRecord.volumeConfig.scale;
      controller.actionRecord.applyVolume(1, 2, newVolume);
   }

}
