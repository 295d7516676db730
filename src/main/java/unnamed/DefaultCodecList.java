/*
 * Codec count and per-index info come straight from the static MediaCodecList calls. Secure
 * decoders are reported unsupported in every case, and supportsAvc ignores the capabilities
 * argument and matches only the exact MIME string "video/avc".
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * Wraps the {@link MediaCodecList} APIs.
 */
public final class DefaultCodecList implements CodecList {
    @Override
    public final int getCodecCount() {
        return MediaCodecList.getCodecCount();
    }

    @Override
    public final MediaCodecInfo getCodecInfo(int index) {
        return MediaCodecList.getCodecInfoAt(index);
    }

    @Override
    public final boolean isSecureDecoderSupported() {
        return false;
    }

    @Override
    public final boolean supportsAvc(String mime, MediaCodecInfo.CodecCapabilities capabilities) {
        return "video/avc".equals(mime);
    }
}
