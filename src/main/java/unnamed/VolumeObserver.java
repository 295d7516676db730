/*
 * Content observer that follows the media stream volume and pushes it to tracked views. On each
 * change notification, onChange reads the current ratio of stream volume to maximum. Only when
 * that ratio differs from the stored one does it save the new value and pass it on.
 * notifyVolumeChanged writes the ratio into the shared VolumeState and sets it on every view its
 * tracker returns.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import java.util.Collection;
import java.util.Iterator;

public final class VolumeObserver extends ContentObserver {

    public final AudioManager audioManager;
    public float volume;
    public final Context context;
    public final VolumeState state;

    public VolumeObserver(Handler handler, Context context, ImageUtilsLib imageUtils, VolumeState volumeState) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.state = volumeState;
    }

    /**
     * Stream 3 is AudioManager.STREAM_MUSIC. Volume 5 of a maximum of 15 gives about 0.333; a zero
     * maximum or zero volume gives 0, and the result is capped at 1.
     */
    public final float readVolumeRatio() {
        float f;
        int streamVolume = this.audioManager.getStreamVolume(3);
        int streamMaxVolume = this.audioManager.getStreamMaxVolume(3);
        if (streamMaxVolume > 0) {
            if (streamVolume > 0) {
                f = ((float) streamVolume) / ((float) streamMaxVolume);
                if (f > 1.0f) {
                    f = 1.0f;
                }
                return f;
            }
        }
        f = 0.0f;
        return f;
    }

    public final void notifyVolumeChanged() {
        float f = this.volume;
        VolumeState volumeState = this.state;
        volumeState.volumeRatio = f;
        // With no tracker set, the state falls back to the default tracker and keeps it for later
        // calls.
        if (volumeState.viewTracker == null) {
            volumeState.viewTracker = ViewTracker.defaultTracker;
        }
        Iterator<TrackedView> it = ((Collection<TrackedView>) volumeState.viewTracker.getViews()).iterator();
        while (it.hasNext()) {
            it.next().target.setVolume(f);
        }
    }

    @Override // android.database.ContentObserver
    public final void onChange(boolean z) {
        super.onChange(z);
        float readVolumeRatio = readVolumeRatio();
        // The stored volume starts at 0, so the first call reporting a nonzero ratio always
        // notifies; unchanged readings send nothing.
        if (readVolumeRatio != this.volume) {
            this.volume = readVolumeRatio;
            notifyVolumeChanged();
        }
    }
}
