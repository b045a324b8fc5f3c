package unnamed;

import android.content.Context;
import android.media.MediaCodecInfo;

/** A codec the device offers for one MIME type, with what it can do. */
public final class CodecInfo {
    public final String name;
    public final String mimeType;
    public final MediaCodecInfo.CodecCapabilities capabilities;
    /** Whether the codec can run with no output surface at first. */
    public final boolean detachedSurfaceSupported;

    public CodecInfo(String name, String mimeType, MediaCodecInfo.CodecCapabilities capabilities, boolean detachedSurfaceSupported) {
        this.name = name;
        this.mimeType = mimeType;
        this.capabilities = capabilities;
        this.detachedSurfaceSupported = detachedSurfaceSupported;
    }

    /**
     * Whether the codec takes the format's size and frame rate (video) or sample rate and channel
     * count (audio); values the format leaves unset pass. checkPerformance also asks that the frame
     * rate be reachable.
     */
    public boolean isFormatSupported(Context context, MediaFormat2 format, boolean checkPerformance) {
        if (capabilities == null) {
            return false;
        }
        MediaCodecInfo.VideoCapabilities video = capabilities.getVideoCapabilities();
        if (video != null && format.width > 0 && format.height > 0) {
            if (!video.isSizeSupported(format.width, format.height)) {
                return false;
            }
            if (checkPerformance && format.frameRate > 0
                    && !video.areSizeAndRateSupported(format.width, format.height, format.frameRate)) {
                return false;
            }
        }
        MediaCodecInfo.AudioCapabilities audio = capabilities.getAudioCapabilities();
        if (audio != null) {
            if (format.sampleRate > 0 && !audio.isSampleRateSupported(format.sampleRate)) {
                return false;
            }
            if (format.channelCount > 0 && format.channelCount > audio.getMaxInputChannelCount()) {
                return false;
            }
        }
        return true;
    }

    /** Whether the codec decodes the format's MIME type, or that type's alternative. */
    public boolean isDecoderSupported(MediaFormat2 format) {
        return capabilities != null && (mimeType.equals(format.sampleMimeType)
                || mimeType.equals(CodecUtil.alternativeMimeType(format)));
    }
}
