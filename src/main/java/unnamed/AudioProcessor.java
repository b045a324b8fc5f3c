package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Processes PCM audio: configured with an input format, flushed, then fed input buffers and
 * drained of output buffers until it has ended.
 */
public interface AudioProcessor {
    ByteBuffer EMPTY_BUFFER = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

    /** The output format for this input, NOT_SET when the processor leaves it untouched. */
    AudioFormat configure(AudioFormat inputAudioFormat) throws FormatException;

    boolean isActive();

    void queueInput(ByteBuffer inputBuffer);

    void queueEndOfStream();

    ByteBuffer getOutput();

    boolean isEnded();

    void flush();

    void reset();

    /** The duration of inputDuration of input once processed. */
    default long getDurationAfterProcessing(long inputDuration) {
        return inputDuration;
    }
}
