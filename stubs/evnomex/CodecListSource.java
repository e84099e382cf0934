// Stand-in for the media player library's codec list interface, as the merged library pieces call it; compile-only.
package evnomex;

import android.media.MediaCodecInfo;

public interface CodecListSource {
    MediaCodecInfo getCodecInfo(int index);

    int getCodecCount();

    boolean isSecurePlaybackSupported(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities);

    boolean isSoftwareOnly();

    boolean isFormatSupported(String feature, MediaCodecInfo.CodecCapabilities capabilities);
}
