package unnamed;

import java.nio.ByteBuffer;

/**
 * The silence-skipping step of the audio chain. Skipping is never switched on, so it leaves the
 * format untouched, reports itself inactive and hands its input on as it is.
 */
public final class SilenceProcessor implements AudioProcessor {
    private ByteBuffer output = EMPTY_BUFFER;
    private boolean inputEnded;

    @Override
    public AudioFormat configure(AudioFormat inputAudioFormat) {
        return AudioFormat.NOT_SET;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void queueInput(ByteBuffer inputBuffer) {
        output = inputBuffer;
    }

    @Override
    public void queueEndOfStream() {
        inputEnded = true;
    }

    @Override
    public ByteBuffer getOutput() {
        ByteBuffer buffer = output;
        output = EMPTY_BUFFER;
        return buffer;
    }

    @Override
    public boolean isEnded() {
        return inputEnded && output == EMPTY_BUFFER;
    }

    @Override
    public void flush() {
        output = EMPTY_BUFFER;
        inputEnded = false;
    }

    @Override
    public void reset() {
        flush();
    }
}
