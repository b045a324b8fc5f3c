package unnamed;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.HandlerThread;
import android.view.Surface;

/**
 * A media codec with the thread its callbacks run on and the sink that queues its input. The codec
 * is configured and started through {@link #configure}, and released with the rest.
 */
public final class CodecHolder {
    public final MediaCodec codec;
    public final HandlerThread callbackThread;
    public final RecordingSink enqueuer;
    public final TypedHolder loudnessController;
    public final CodecList codecs = new CodecList();
    public final CodecList monitor = codecs;

    public CodecHolder(MediaCodec codec, HandlerThread callbackThread, RecordingSink enqueuer, TypedHolder loudnessController) {
        this.codec = codec;
        this.callbackThread = callbackThread;
        this.enqueuer = enqueuer;
        this.loudnessController = loudnessController;
    }

    public static void configure(CodecHolder holder, MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
        if (!holder.callbackThread.isAlive()) {
            holder.callbackThread.start();
        }
        holder.codec.configure(format, surface, crypto, flags);
        holder.enqueuer.start();
        holder.codec.start();
    }

    public final void release() {
        try {
            enqueuer.shutdown();
            codec.stop();
        } finally {
            codec.release();
            callbackThread.quit();
        }
    }
}
