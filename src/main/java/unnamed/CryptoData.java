package unnamed;

import android.media.MediaCodec;

/** How a sample is encrypted, in the form a codec takes it. */
public final class CryptoData {
    public final MediaCodec.CryptoInfo frameworkCryptoInfo = new MediaCodec.CryptoInfo();
}
