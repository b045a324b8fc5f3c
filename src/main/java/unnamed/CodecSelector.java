package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.ArrayList;
import java.util.List;

/** Finds the device's decoders for a MIME type. */
public final class CodecSelector {
    private CodecSelector() {
    }

    /**
     * The decoders that take mimeType, in the platform's order; secure asks for secure playback
     * and tunneling for tunneled playback.
     */
    public static List getDecoderInfos(String mimeType, boolean secure, boolean tunneling) throws DecoderQueryException {
        ArrayList<CodecInfo> decoders = new ArrayList<>();
        try {
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
                if (info.isEncoder()) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if (!type.equalsIgnoreCase(mimeType)) {
                        continue;
                    }
                    MediaCodecInfo.CodecCapabilities capabilities = info.getCapabilitiesForType(type);
                    if ((!secure || capabilities.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_SecurePlayback))
                            && (!tunneling || capabilities.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_TunneledPlayback))) {
                        decoders.add(new CodecInfo(info.getName(), type, capabilities, false));
                    }
                }
            }
        } catch (RuntimeException e) {
            throw new DecoderQueryException(e);
        }
        return decoders;
    }

    /**
     * The MIME type a plain decoder can play the format as, or null: Dolby Vision as H.264 or
     * H.265 by its codecs string, and E-AC-3 JOC as E-AC-3.
     */
    public static String getAlternativeMimeType(MediaFormat2 format) {
        String mimeType = format.sampleMimeType;
        if ("audio/eac3-joc".equals(mimeType)) {
            return "audio/eac3";
        }
        if ("video/dolby-vision".equals(mimeType) && format.codecs != null) {
            String codecs = format.codecs;
            if (codecs.startsWith("dvhe") || codecs.startsWith("dvh1")) {
                return "video/hevc";
            }
            if (codecs.startsWith("dvav") || codecs.startsWith("dva1")) {
                return "video/avc";
            }
        }
        return null;
    }
}
