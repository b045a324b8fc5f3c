package unnamed;

import android.media.MediaCodec;

/**
 * Holds a {@link MediaCodec.CryptoInfo} together with related values.
 */
public final class CryptoInfoHolder {

    public final MediaCodec.CryptoInfo cryptoInfo;
    public int mode;
    public long encryptedBytes;
    public int clearBytes;
    public int subSampleCount;

    /**
     * The CryptoInfo is created once and cannot be replaced, while the other fields start at zero.
     */
    public CryptoInfoHolder() {
        this.cryptoInfo = new MediaCodec.CryptoInfo();
    }
}
