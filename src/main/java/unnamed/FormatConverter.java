package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Base of the audio processors that convert buffer by buffer. A subclass gives convertFormat and
 * queueInput, and writes its output into replaceOutputBuffer; the formats take effect on flush.
 */
public abstract class FormatConverter implements AudioProcessor {
    public AudioFormat pendingInputAudioFormat = AudioFormat.NOT_SET;
    public AudioFormat pendingOutputAudioFormat = AudioFormat.NOT_SET;
    public AudioFormat inputAudioFormat = AudioFormat.NOT_SET;
    public AudioFormat outputAudioFormat = AudioFormat.NOT_SET;
    public ByteBuffer buffer = EMPTY_BUFFER;
    public ByteBuffer outputBuffer = EMPTY_BUFFER;
    public boolean inputEnded;

    /** The output format for this input, NOT_SET when the input passes through untouched. */
    public abstract AudioFormat convertFormat(AudioFormat inputAudioFormat) throws FormatException;

    @Override
    public final AudioFormat configure(AudioFormat inputAudioFormat) throws FormatException {
        pendingInputAudioFormat = inputAudioFormat;
        pendingOutputAudioFormat = convertFormat(inputAudioFormat);
        return isActive() ? pendingOutputAudioFormat : AudioFormat.NOT_SET;
    }

    @Override
    public boolean isActive() {
        return pendingOutputAudioFormat != AudioFormat.NOT_SET;
    }

    @Override
    public ByteBuffer getOutput() {
        ByteBuffer output = outputBuffer;
        outputBuffer = EMPTY_BUFFER;
        return output;
    }

    @Override
    public final void queueEndOfStream() {
        inputEnded = true;
        drainPending();
    }

    @Override
    public boolean isEnded() {
        return inputEnded && outputBuffer == EMPTY_BUFFER;
    }

    @Override
    public final void flush() {
        outputBuffer = EMPTY_BUFFER;
        inputEnded = false;
        inputAudioFormat = pendingInputAudioFormat;
        outputAudioFormat = pendingOutputAudioFormat;
        resetBuffers();
    }

    @Override
    public final void reset() {
        flush();
        buffer = EMPTY_BUFFER;
        pendingInputAudioFormat = AudioFormat.NOT_SET;
        pendingOutputAudioFormat = AudioFormat.NOT_SET;
        inputAudioFormat = AudioFormat.NOT_SET;
        outputAudioFormat = AudioFormat.NOT_SET;
        clearBuffer();
    }

    /** The output time of an input time. */
    public long getAdjustedTimeUs(long inputTimeUs) {
        return inputTimeUs;
    }

    /** Called on flush. */
    public void resetBuffers() {
    }

    /** Called when the end of input is queued. */
    public void drainPending() {
    }

    /** Called on reset. */
    public void clearBuffer() {
    }

    /** A cleared buffer of at least count bytes, which getOutput hands out next. */
    public final ByteBuffer replaceOutputBuffer(int count) {
        if (buffer.capacity() < count) {
            buffer = ByteBuffer.allocateDirect(count).order(ByteOrder.nativeOrder());
        } else {
            buffer.clear();
        }
        outputBuffer = buffer;
        return buffer;
    }
}
