/*
 * Changes the speed, pitch and sample rate of PCM audio by running it through a Sonic stream.
 * configure records the requested formats and marks them pending. flush then captures those
 * formats and either builds a new Sonic or zeroes the existing one. Calls must follow this order:
 * configure, then flush, before queueInput, because queueInput needs the Sonic stream. queueInput
 * pushes bytes into the stream and getOutput drains the frames it produces. queueEndOfStream pads
 * the input with silence so the final samples come out. reset returns every field to its defaults
 * and drops the stream.
 */
package unnamed;

import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class SonicAudioProcessor implements AudioProcessor {
    public float speed;
    public float pitch;
    public AudioFormat inputFormat;
    public AudioFormat outputFormat;
    public AudioFormat lastInputFormat;
    public AudioFormat lastOutputFormat;
    public int outputSampleRate;
    public ByteBuffer outputBuffer;
    public ByteBuffer buffer;
    public long inputBytes;
    public long outputBytes;
    public boolean outputFormatPending;
    public boolean inputEnded;
    public Sonic sonicStream;

    @Override
    public AudioFormat configure(AudioFormat inputAudioFormat)
            throws FormatException {
        // Only encodings 2 and 4 are accepted, and any other encoding throws FormatException. An
        // outputSampleRate of -1 means the input's sample rate is kept.
        int encoding = inputAudioFormat.encoding;
        if (encoding != 2 && encoding != 4) {
            throw new FormatException(inputAudioFormat);
        }
        int outSampleRate = outputSampleRate == -1 ? inputAudioFormat.sampleRate : outputSampleRate;
        inputFormat = inputAudioFormat;
        outputFormat = new AudioFormat(outSampleRate, inputAudioFormat.channelCount, encoding);
        // The new formats do not take effect here; they are used at the next flush, which builds
        // the Sonic from them.
        outputFormatPending = true;
        return outputFormat;
    }

    @Override
    public boolean isActive() {
        // The processor is active once configured and when speed, pitch or sample rate differs
        // from identity. Speed and pitch within 1e-4 of 1 count as unchanged, so speed 1.00005
        // with equal rates leaves it inactive.
        return outputFormat.sampleRate != -1
                && (!(Math.abs(speed - 1f) < 1e-4f)
                || !(Math.abs(pitch - 1f) < 1e-4f)
                || outputFormat.sampleRate != inputFormat.sampleRate);
    }

    @Override
    public void flush() {
        // Formats are copied into the last* fields only while active. An inactive processor
        // therefore keeps whatever Sonic and formats it already had.
        if (isActive()) {
            lastInputFormat = inputFormat;
            lastOutputFormat = outputFormat;
            if (outputFormatPending) {
                sonicStream =
                        new Sonic(
                                lastInputFormat.sampleRate,
                                lastInputFormat.channelCount,
                                speed,
                                pitch,
                                lastOutputFormat.sampleRate,
                                lastInputFormat.encoding == 4);
            } else if (sonicStream != null) {
                Sonic sonic = sonicStream;
                sonic.inputFrameCount = 0;
                sonic.outputFrameCount = 0;
                sonic.pitchFrameCount = 0;
                sonic.oldRatePosition = 0;
                sonic.newRatePosition = 0;
                sonic.remainingInputToCopyFrameCount = 0;
                sonic.prevPeriod = 0;
                sonic.accumulatedSpeedError = 0;
                sonic.buffers.flush();
            }
        }
        // Any output not yet taken is dropped, and both byte counters restart.
        // getDurationAfterProcessing relies on those counters.
        buffer = AudioProcessor.EMPTY_BUFFER;
        inputBytes = 0;
        outputBytes = 0;
        inputEnded = false;
    }

    @Override
    public void queueInput(ByteBuffer inputBuffer) {
        if (!inputBuffer.hasRemaining()) {
            return;
        }
        Sonic sonic = sonicStream;
        // Throws NullPointerException if flush has not yet created a Sonic stream.
        sonic.getClass();

        int remaining = inputBuffer.remaining();
        inputBytes += remaining;

        int bytesToRead = inputBuffer.remaining();
        int channelCount = sonic.channelCount;
        SampleBuffers inBuffer = sonic.buffers;
        // Only whole frames are counted. For example, with 2 bytes per sample and 2 channels, 1000
        // bytes gives 250 frames.
        int numFrames = bytesToRead / (inBuffer.bytesPerSample() * channelCount);
        inBuffer.ensureInputCapacity(numFrames);
        inBuffer.readInput(bytesToRead, inputBuffer);
        sonic.inputFrameCount += numFrames;
        sonic.processStreamInput();
    }

    @Override
    public void queueEndOfStream() {
        Sonic sonic = sonicStream;
        if (sonic != null) {
            int remainingFrameCount = sonic.inputFrameCount;
            float s = sonic.speed;
            float p = sonic.pitch;
            // Estimates the total output frames. Input not yet copied is divided by speed/pitch.
            // Then the copied frames, the carried speed error and the pitch-buffer frames are
            // added. The sum is divided by rate*pitch and rounded to the nearest frame. For
            // example, speed 2, pitch 1, rate 1 and 100 pending frames with nothing to copy and no
            // error gives outputFrameCount + 50.
            double ratio = s / p;
            double rate = sonic.rate * p;
            int framesToCopy = sonic.remainingInputToCopyFrameCount;
            int expectedOutputFrames = sonic.outputFrameCount + (int) (((remainingFrameCount - framesToCopy)
                    / ratio
                    + framesToCopy
                    + sonic.accumulatedSpeedError
                    + sonic.pitchFrameCount)
                    / rate + 0.5);

            sonic.accumulatedSpeedError = 0;

            SampleBuffers inBuffer = sonic.buffers;
            // Appends silence of twice maxRequiredFrameCount frames after the pending input, so
            // that processStreamInput can emit the last real samples.
            int extraSamples = sonic.maxRequiredFrameCount * 2;
            int frameCount = extraSamples + remainingFrameCount;
            inBuffer.ensureInputCapacity(frameCount);
            int remainingSamples = remainingFrameCount * sonic.channelCount;
            inBuffer.fillSilence(remainingSamples, extraSamples);
            sonic.inputFrameCount += extraSamples;
            sonic.processStreamInput();

            // Adjust our expected output frame count if we overshot.
            if (sonic.outputFrameCount > expectedOutputFrames) {
                sonic.outputFrameCount = Math.max(expectedOutputFrames, 0);
            }
            // Reset the state to start consuming input again.
            sonic.inputFrameCount = 0;
            sonic.remainingInputToCopyFrameCount = 0;
            sonic.pitchFrameCount = 0;
        }
        inputEnded = true;
    }

    @Override
    public ByteBuffer getOutput() {
        if (sonicStream != null) {
            Sonic sonic = sonicStream;
            SampleBuffers outBuffer = sonic.buffers;
            int channelCount = sonic.channelCount;

            Assertions.checkState(sonic.outputFrameCount >= 0);
            // Despite its name, frameCount counts samples here: output frames times channels.
            int frameCount = sonic.outputFrameCount * channelCount;
            int bytesPending = outBuffer.bytesPerSample() * frameCount;
            if (bytesPending > 0) {
                // A new direct buffer in native byte order is allocated only when the current one
                // is too small; otherwise the existing one is cleared and reused.
                if (outputBuffer.capacity() < bytesPending) {
                    outputBuffer =
                            ByteBuffer.allocateDirect(bytesPending).order(ByteOrder.nativeOrder());
                } else {
                    outputBuffer.clear();
                }
                Assertions.checkState(sonic.outputFrameCount >= 0);

                // Writes as many frames as fit in the buffer, capped at the frames Sonic holds.
                // The arraycopy below then moves any frames that were not written to the front of
                // the output array.
                int framesToWrite = Math.min(outputBuffer.remaining() / (outBuffer.bytesPerSample() * channelCount), sonic.outputFrameCount);
                outBuffer.writeOutputFrames(framesToWrite, outputBuffer);

                sonic.outputFrameCount -= framesToWrite;

                System.arraycopy(outBuffer.outputArray(), framesToWrite * channelCount, outBuffer.outputArray(), 0, sonic.outputFrameCount * channelCount);

                outputBuffer.flip();

                // outputBytes counts the bytes handed out, and the duration estimate reads it.
                outputBytes += bytesPending;
                buffer = outputBuffer;
            }
        }
        // The pending buffer is returned once and replaced with the empty buffer. A second call
        // with no new output therefore returns the empty buffer.
        ByteBuffer outputBuffer = buffer;
        buffer = AudioProcessor.EMPTY_BUFFER;
        return outputBuffer;
    }

    @Override
    public void reset() {
        // Restores the defaults: speed and pitch at 1, all formats unset, outputSampleRate -1
        // (follow the input), and no Sonic until the next configure and flush.
        speed = 1f;
        pitch = 1f;
        inputFormat = AudioFormat.NOT_SET;
        outputFormat = AudioFormat.NOT_SET;
        lastInputFormat = AudioFormat.NOT_SET;
        lastOutputFormat = AudioFormat.NOT_SET;
        buffer = AudioProcessor.EMPTY_BUFFER;
        outputBuffer = AudioProcessor.EMPTY_BUFFER;
        outputSampleRate = -1;
        outputFormatPending = false;
        sonicStream = null;
        inputBytes = 0;
        outputBytes = 0;
        inputEnded = false;
    }

    @Override
    public boolean isEnded() {
        // Ended means queueEndOfStream has run and Sonic holds no output frames.
        if (inputEnded) {
            Sonic sonic = sonicStream;
            if (sonic != null) {
                Assertions.checkState(sonic.outputFrameCount >= 0);
                int sampleCount = sonic.outputFrameCount * sonic.channelCount;
                if (sonic.buffers.bytesPerSample() * sampleCount != 0) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public long getDurationAfterProcessing(long inputDuration) {
        if (outputBytes >= 1024) {
            // Scale by the bytes consumed so far, corrected for differing sample rates.
            long outputSamples = outputBytes;
            // Consumed input leaves out the bytes still queued in Sonic, which equal pending
            // frames times channels times bytes per sample.
            int pendingSamples = sonicStream.inputFrameCount * sonicStream.channelCount;
            long remainingInputBytes = inputBytes - sonicStream.buffers.bytesPerSample() * pendingSamples;
            int outSampleRate = lastOutputFormat.sampleRate;
            int inSampleRate = lastInputFormat.sampleRate;
            // When the rates differ, the output side is multiplied by the input rate and the input
            // side by the output rate, and the result is rounded down.
            return outSampleRate == inSampleRate
                    ? Tags.scaleLargeValue(inputDuration, outputSamples, remainingInputBytes, RoundingMode.DOWN)
                    : Tags.scaleLargeValue(
                    inputDuration,
                    outputSamples * inSampleRate,
                    remainingInputBytes * outSampleRate,
                    RoundingMode.DOWN);
        } else {
            // Until 1024 output bytes exist, the estimate simply divides by speed. For example,
            // 10,000,000 at speed 2 gives 5,000,000.
            return (long) ((double) inputDuration / speed);
        }
    }
}
