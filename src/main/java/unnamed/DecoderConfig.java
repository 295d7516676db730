/*
 * Groups a decoder track, its MediaFormat, a listener and an output Surface in final fields set
 * once by the constructor. Nothing is checked, so any of them may be null.
 */
package unnamed;

import android.media.MediaFormat;
import android.view.Surface;

public final class DecoderConfig {

    public final DecoderListener listener;

    public final DecoderTrack track;

    public final Surface surface;

    public final MediaFormat format;

    public DecoderConfig(DecoderTrack track, MediaFormat format, DecoderListener listener, Surface surface) {
        this.track = track;
        this.format = format;
        this.listener = listener;
        this.surface = surface;
    }
}
