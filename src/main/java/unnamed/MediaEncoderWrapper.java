/*
 * Drives one MediaCodec encoder for video or audio and passes its output to a MediaMuxer.
 * prepare() configures the encoder. For video it creates the input Surface with a current EGL
 * context; for audio it records the format and allocates a PCM staging buffer. queueAudio()
 * appends PCM aligned to timestamps, signalEndOfInput() ends input, and drain() moves encoded
 * samples to the muxer, adding the track before the muxer starts. release() frees the codec and
 * EGL objects.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.Surface;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class MediaEncoderWrapper {

    /**
     * Two zero bytes, written once per channel for each silent frame.
     */
    public static final byte[] SILENCE = new byte[2];

    public MediaCodec codec;

    public ByteBuffer[] outputBuffers;

    public ByteBuffer[] inputBuffers;

    /**
     * Set only in video mode; while set, queueAudio does nothing and signalEndOfInput signals
     * through the input surface.
     */
    public Document surfaceHolder;

    public boolean outputDone;

    public boolean inputDone;

    /**
     * Set when no input buffer was free for end of stream; it blocks queueAudio until a later
     * signalEndOfInput succeeds.
     */
    public boolean inputPending;

    public ByteBuffer audioBuffer;

    public int framesWritten;

    public int sampleRate;

    public int channelCount;

    /**
     * Largest gap in frames that queueAudio leaves uncorrected; 48000 Hz gives 480.
     */
    public int driftTolerance;

    public EncoderListener listener;

    public final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    /**
     * -1 until drain() adds the track from the encoder's output format.
     */
    public int trackIndex = -1;

    /**
     * Starts at the lowest long so the first sample passes drain()'s increasing-timestamp check.
     */
    public long lastPresentationTimeUs = Long.MIN_VALUE;

    /**
     * frames must be positive, because the stop check only fires on an exact match. The loop also
     * ends when fewer than channelCount * 2 bytes are free.
     */
    public final void writeSilence(int frames) {
        int written = 0;
        while (this.audioBuffer.remaining() >= this.channelCount * 2) {
            for (int channel = 0; channel < this.channelCount; channel++) {
                this.audioBuffer.put(SILENCE);
            }
            this.framesWritten++;
            if (++written == frames) {
                break;
            }
        }
    }

    public final void release() {
        MediaCodec mediaCodec = this.codec;
        if (mediaCodec != null) {
            mediaCodec.stop();
            this.codec.release();
        }
        // EGL teardown needs a valid display, but the Surface is released and the holder reset
        // either way.
        Document document = this.surfaceHolder;
        if (document != null) {
            Object obj = document.display;
            if (obj != EGL14.EGL_NO_DISPLAY) {
                EGL14.eglDestroySurface((EGLDisplay) obj, (EGLSurface) document.eglSurface);
                EGL14.eglDestroyContext((EGLDisplay) document.display, (EGLContext) document.context);
                EGL14.eglReleaseThread();
                EGL14.eglTerminate((EGLDisplay) document.display);
            }
            ((Surface) document.surface).release();
            document.display = EGL14.EGL_NO_DISPLAY;
            document.context = EGL14.EGL_NO_CONTEXT;
            document.eglSurface = EGL14.EGL_NO_SURFACE;
            document.surface = null;
        }
    }

    public final void prepare(MediaFormat mediaFormat, boolean z) throws IOException {
        String string = mediaFormat.getString("mime");
        // Without a mime type the method logs and returns, leaving codec null.
        if (string == null) {
            DebugLog.log("Missing mime-type");
            return;
        }
        // Flag 1 configures the codec as an encoder. If configuring or starting throws, the codec
        // is released and rethrown without being stored.
        MediaCodec createEncoderByType = MediaCodec.createEncoderByType(string);
        try {
            createEncoderByType.configure(mediaFormat, (Surface) null, (MediaCrypto) null, 1);
            if (z) {
                Document document = new Document(createEncoderByType.createInputSurface());
                this.surfaceHolder = document;
                EGLSurface eglSurface = (EGLSurface) document.eglSurface;
                if (!EGL14.eglMakeCurrent((EGLDisplay) document.display, eglSurface, eglSurface, (EGLContext) document.context)) {
                    throw new RuntimeException("eglMakeCurrent failed");
                }
            } else {
                this.channelCount = mediaFormat.getInteger("channel-count");
                this.sampleRate = mediaFormat.getInteger("sample-rate");
                this.audioBuffer = ByteBuffer.allocate(131072);
                // Frames in 10 ms of audio.
                this.driftTolerance = (int) ((this.sampleRate * 10000L) / 1000000);
            }
            createEncoderByType.start();
        } catch (RuntimeException e) {
            createEncoderByType.release();
            throw e;
        }
        this.codec = createEncoderByType;
        this.outputBuffers = createEncoderByType.getOutputBuffers();
        this.inputBuffers = this.codec.getInputBuffers();
    }

    public final void drain(MediaMuxer mediaMuxer, boolean z) {
        boolean z2 = true;
        // With the muxer not started, the loop stops once the track is added. Otherwise it stops
        // when no output arrives within 1 ms or end of stream is seen.
        while ((z || this.trackIndex < 0) && z2 && !this.outputDone) {
            MediaCodec mediaCodec = this.codec;
            MediaCodec.BufferInfo bufferInfo = this.bufferInfo;
            int dequeueOutputBuffer = mediaCodec.dequeueOutputBuffer(bufferInfo, 1000L);
            // -1 means no output is ready; -3 means the output buffer array was replaced; -2 means
            // the format is known, which is accepted only before the muxer starts.
            if (dequeueOutputBuffer == -1) {
                z2 = false;
            } else if (dequeueOutputBuffer == -3) {
                this.outputBuffers = this.codec.getOutputBuffers();
            } else if (dequeueOutputBuffer == -2) {
                if (!z) {
                    this.trackIndex = mediaMuxer.addTrack(this.codec.getOutputFormat());
                } else {
                    DebugLog.fail("format changed after starting muxer");
                    return;
                }
            } else if (dequeueOutputBuffer < 0) {
                this.outputDone = true;
            } else {
                int i = bufferInfo.flags;
                // Flag 4 marks end of stream; flag 2 marks codec config data, whose size is zeroed
                // so it is not written.
                if ((i & 4) != 0) {
                    this.outputDone = true;
                }
                if ((i & 2) != 0) {
                    bufferInfo.size = 0;
                }
                if (bufferInfo.size > 0) {
                    long presentationTimeUs = bufferInfo.presentationTimeUs;
                    // Samples not later than the last written one are dropped, keeping muxer
                    // timestamps strictly increasing.
                    if (this.lastPresentationTimeUs < presentationTimeUs) {
                        this.lastPresentationTimeUs = presentationTimeUs;
                        if (!z) {
                            DebugLog.fail("muxer hasn't started");
                            return;
                        }
                        ByteBuffer byteBuffer = this.outputBuffers[dequeueOutputBuffer];
                        ((Buffer) byteBuffer).position(bufferInfo.offset);
                        ((Buffer) byteBuffer).limit(bufferInfo.offset + bufferInfo.size);
                        mediaMuxer.writeSampleData(this.trackIndex, byteBuffer, bufferInfo);
                    }
                }
                // Buffers that reach here go back to the codec, written or not.
                this.codec.releaseOutputBuffer(dequeueOutputBuffer, false);
            }
        }
    }

    // Pads with silence or skips input so that the written frame count follows the timestamp.
    public final void queueAudio(ByteBuffer byteBuffer, long j) {
        if (this.inputDone || this.inputPending || this.surfaceHolder != null) {
            return;
        }
        // Frames expected at timestamp j microseconds, minus frames written: at 48000 Hz, j =
        // 1,000,000 expects 48000. With 47000 written, i = 1000 exceeds the 480 tolerance, so 1000
        // silent frames are padded.
        int i = (int) ((j * this.sampleRate) / 1000000) - this.framesWritten;
        if (byteBuffer != null) {
            int tolerance = this.driftTolerance;
            // Input running ahead is trimmed from the front: i = -1000 with 2 channels moves the
            // position to byte 4000, at most the limit.
            if (i > tolerance) {
                writeSilence(i);
            } else if (i < -tolerance) {
                ((Buffer) byteBuffer).position(Math.min(byteBuffer.limit(), -i * this.channelCount * 2));
            }
            int remaining = byteBuffer.remaining();
            // A chunk that does not fit whole is dropped rather than split.
            if (remaining == 0 || this.audioBuffer.remaining() < remaining) {
                return;
            }
            this.audioBuffer.put(byteBuffer);
            this.framesWritten += remaining / (this.channelCount * 2);
            return;
        }
        // A null buffer pads any positive gap, ignoring the tolerance.
        if (i > 0) {
            writeSilence(i);
        }
    }

    public final void signalEndOfInput() {
        if (this.inputDone) {
            return;
        }
        if (this.surfaceHolder != null) {
            this.codec.signalEndOfInputStream();
            this.inputPending = false;
            this.inputDone = true;
            return;
        }
        // Audio mode needs an input buffer within 1 ms to carry flag 4; without one, inputPending
        // records that the call must be repeated.
        int dequeueInputBuffer = this.codec.dequeueInputBuffer(1000L);
        if (dequeueInputBuffer < 0) {
            this.inputPending = true;
        } else {
            this.codec.queueInputBuffer(dequeueInputBuffer, 0, 0, 0L, 4);
            this.inputPending = false;
            this.inputDone = true;
        }
    }
}
