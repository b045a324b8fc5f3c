package unnamed;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * The interleaved sample arrays of a Sonic stream (input, output and pitch), held as floats. The
 * PCM it reads and writes is 16-bit, or 32-bit float in float mode.
 */
public final class SampleBuffers {
    public final Sonic sonic;
    public final boolean floatMode;
    public final int channelCount;
    public float[] input;
    public float[] output;
    public float[] pitch;
    public final float[] downSample;

    public SampleBuffers(Sonic sonic, boolean floatMode, int channelCount, int maxRequiredFrameCount) {
        this.sonic = sonic;
        this.floatMode = floatMode;
        this.channelCount = channelCount;
        this.input = new float[maxRequiredFrameCount * channelCount];
        this.output = new float[maxRequiredFrameCount * channelCount];
        this.pitch = new float[maxRequiredFrameCount * channelCount];
        this.downSample = new float[maxRequiredFrameCount];
    }

    public int bytesPerSample() {
        return floatMode ? 4 : 2;
    }

    /** The output samples; frames written out are shifted off its front by the caller. */
    public Object outputArray() {
        return output;
    }

    /** Grows the array, if needed, to hold frameCount more frames after usedFrames. */
    public float[] ensureSpace(float[] array, int usedFrames, int frameCount) {
        int capacityFrames = array.length / channelCount;
        if (usedFrames + frameCount <= capacityFrames) {
            return array;
        }
        return Arrays.copyOf(array, (capacityFrames * 3 / 2 + frameCount) * channelCount);
    }

    /** Makes room for frameCount more input frames after those the stream holds. */
    public void ensureInputCapacity(int frameCount) {
        input = ensureSpace(input, sonic.inputFrameCount, frameCount);
    }

    /** Appends byteCount bytes of PCM from buffer after the input frames the stream holds. */
    public void readInput(int byteCount, ByteBuffer buffer) {
        int samples = byteCount / bytesPerSample();
        int inputFrames = sonic.inputFrameCount;
        input = ensureSpace(input, inputFrames, samples / channelCount);
        int offset = inputFrames * channelCount;
        for (int i = 0; i < samples; i++) {
            input[offset + i] = floatMode ? buffer.getFloat() : buffer.getShort();
        }
    }

    /** Sets frameCount frames of input to silence from sample offsetSamples on. */
    public void fillSilence(int offsetSamples, int frameCount) {
        Arrays.fill(input, offsetSamples, offsetSamples + frameCount * channelCount, 0f);
    }

    /** Writes the first frameCount output frames to buffer as PCM. */
    public void writeOutputFrames(int frameCount, ByteBuffer buffer) {
        int samples = frameCount * channelCount;
        for (int i = 0; i < samples; i++) {
            if (floatMode) {
                buffer.putFloat(output[i]);
            } else {
                buffer.putShort((short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(output[i]))));
            }
        }
    }

    public void flush() {
        Arrays.fill(input, 0f);
        Arrays.fill(output, 0f);
        Arrays.fill(pitch, 0f);
    }
}
