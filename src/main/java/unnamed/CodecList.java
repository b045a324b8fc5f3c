package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The device's codecs as last read from the platform. Readers take {@link #lock} around
 * {@link #refresh} and their use of {@link #infos}.
 */
public final class CodecList {
    public final Object lock = new Object();
    public List<MediaCodecInfo> infos = Collections.emptyList();
    public RuntimeException failure;

    public void refresh() {
        try {
            infos = Arrays.asList(new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos());
            failure = null;
        } catch (RuntimeException e) {
            failure = e;
        }
    }

    /** Throws the failure of the last refresh, if it failed. */
    public void check() {
        if (failure != null) {
            throw new IllegalStateException("Codec list unavailable", failure);
        }
    }
}
