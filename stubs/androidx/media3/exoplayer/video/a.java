// Stand-in for Media3 ExoPlayer's video renderer (obfuscated name a): a plain stand-in, a renderer that opens no codec and counts the frames it is handed.
package androidx.media3.exoplayer.video;

import android.view.Surface;

import unnamed.CodecAdapter;
import unnamed.Factory;
import unnamed.FormatInfo2;
import unnamed.FrameReleaseScheduler;
import unnamed.HandlerPoster;
import unnamed.VideoSize;
import unnamed.VsyncHandler;

public class a implements unnamed.PlayerModule {

    /** Buffer counts of the renderer. */
    public static final class Counters {
        /** Output buffers rendered. */
        public int e;
        public int droppedInputBuffers;
        public int droppedOutputBuffers;
    }

    public final Factory factory;
    /** The event dispatcher; null while no listener is set. */
    public HandlerPoster R0;
    /** The current frame callback handler. */
    public VsyncHandler B1;
    /** The open codec; this stand-in opens none. */
    public CodecAdapter W;
    /** Set once the codec reported the end of its output. */
    public boolean C0;
    /** A failure raised in a callback, thrown on the next render. */
    public FormatInfo2 D0;
    public final Counters E0 = new Counters();
    public FrameReleaseScheduler U0;
    public Surface g1;
    /** Set once the first frame was rendered to g1. */
    public boolean j1;
    /** The timeline reported by the codec, and the one last told to listeners. */
    public VideoSize w1 = VideoSize.UNSET;
    public VideoSize x1 = VideoSize.UNSET;
    private long lastProcessedUs;

    public a(Factory factory) {
        this.factory = factory;
    }

    /** Applies the output format that holds at presentationTimeUs; there is none to apply here. */
    public void D0(long presentationTimeUs) throws FormatInfo2 {
    }

    /** Records that the output buffer at presentationTimeUs was processed. */
    public void i0(long presentationTimeUs) {
        lastProcessedUs = presentationTimeUs;
    }

    /** Whether a frame that is earlyUs early is too late to show and is to be skipped. */
    public boolean P0(long earlyUs, long positionUs, boolean isLastFrame, boolean treatDroppedAsSkipped) {
        return earlyUs < -500000L && !isLastFrame;
    }

    /** Renders output buffer index of codec at releaseTimeNs. */
    public void N0(CodecAdapter codec, int index, long releaseTimeNs) {
        codec.releaseOutputBufferAt(index, releaseTimeNs);
        E0.e++;
    }

    /** Counts dropped buffers. */
    public void S0(int droppedInputBuffers, int droppedDecoderBuffers) {
        E0.droppedInputBuffers += droppedInputBuffers;
        E0.droppedOutputBuffers += droppedDecoderBuffers;
    }
}
