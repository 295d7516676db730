// Stand-in for ExoPlayer's MediaCodecUtil.MediaCodecListCompat (ExoPlayer is not served): the interface
// that DefaultCodecList2, its MediaCodecList-backed version, implements. Only its members are here.
package unnamed;

import android.media.MediaCodecInfo;

public interface CodecListSource {

    int getCodecCount();

    MediaCodecInfo getCodecInfo(int index);

    boolean isSecurePlaybackSupported(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities);

    boolean isFormatSupported(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities);

    boolean isSoftwareOnly();
}
