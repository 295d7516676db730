/*
 * Exposes the platform MediaCodecList as a codec source: count and codec info come straight from
 * the static list, while the feature checks answer from fixed rules.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

public final class DefaultCodecList2 implements CodecListSource {

    @Override public final int getCodecCount() {
        return MediaCodecList.getCodecCount();
    }

    @Override public final MediaCodecInfo getCodecInfo(int index) {
        return MediaCodecList.getCodecInfoAt(index);
    }

    @Override public final boolean isSecurePlaybackSupported(String feature,
        String mimeType, MediaCodecInfo.CodecCapabilities capabilities) {
        // True only for the secure-playback feature on video/avc; the capabilities are not
        // consulted.
        return "secure-playback".equals(feature) && "video/avc".equals(mimeType);
    }

    @Override public final boolean isFormatSupported(String feature, String mimeType,
        MediaCodecInfo.CodecCapabilities capabilities) {
        return false;
    }

    @Override public final boolean isSoftwareOnly() {
        return false;
    }
}
