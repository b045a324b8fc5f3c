/*
 * processStreamInput runs two stages over the shared buffers. changeSpeed time-stretches
 * buffers.input by speed/pitch into buffers.output, either dropping or repeating pitch periods.
 * adjustRate then resamples only the frames that call added, by rate*pitch, through buffers.pitch.
 * Counters and positions carry over between calls, so leftover input, pending straight copies,
 * rounding error and the last pitch frame all continue into the next call. Callers must fill
 * buffers.input and inputFrameCount before calling, and consume outputFrameCount frames
 * afterwards.
 */
package unnamed;

/**
 * Changes the speed and pitch of interleaved PCM audio, and its sample rate: speed by repeating
 * or dropping whole pitch periods (found by the average magnitude difference of the signal with
 * itself), rate and pitch by resampling with linear interpolation. Input frames are appended to
 * buffers.input and counted in inputFrameCount; processStreamInput turns as many as it can into
 * output frames (outputFrameCount).
 */
public final class Sonic {
    /**
     * Pitch limits in Hz that fix the period search range; at 44100 Hz, minPeriod is 110,
     * maxPeriod is 678 and maxRequiredFrameCount is 1356 frames.
     */
    private static final int MINIMUM_PITCH = 65;
    private static final int MAXIMUM_PITCH = 400;
    /**
     * Above this rate the coarse period search works on a decimated signal; at 44100 Hz, skip is
     * 44100/4000 = 11.
     */
    private static final int AMDF_FREQUENCY = 4000;

    public final int inputSampleRate;
    public final int channelCount;
    public final float speed;
    public final float pitch;
    /** Input over output sample rate. */
    public final float rate;
    public final int minPeriod;
    public final int maxPeriod;
    public final int maxRequiredFrameCount;
    public final SampleBuffers buffers;
    /**
     * Frames waiting in buffers.input, frames ready in buffers.output, and frames in buffers.pitch
     * still to be resampled.
     */
    public int inputFrameCount;
    public int outputFrameCount;
    public int pitchFrameCount;
    /**
     * Frame positions within the current cycle of the reduced old and new sample rates; both wrap
     * to 0 together.
     */
    public int oldRatePosition;
    public int newRatePosition;
    /**
     * Frames to copy straight from input to output before the next pitch period is searched.
     */
    public int remainingInputToCopyFrameCount;
    public int prevPeriod;
    /**
     * Rounding remainder of the frame counts, carried into the next period so the average speed
     * stays exact.
     */
    public double accumulatedSpeedError;
    public float prevMinDiff;
    public float minDiff;
    public float maxDiff;

    public Sonic(int inputSampleRate, int channelCount, float speed, float pitch, int outputSampleRate, boolean floatMode) {
        this.inputSampleRate = inputSampleRate;
        this.channelCount = channelCount;
        this.speed = speed;
        this.pitch = pitch;
        // For example, 44100 Hz input and 48000 Hz output give 0.91875.
        this.rate = (float) inputSampleRate / outputSampleRate;
        this.minPeriod = inputSampleRate / MAXIMUM_PITCH;
        this.maxPeriod = inputSampleRate / MINIMUM_PITCH;
        this.maxRequiredFrameCount = 2 * maxPeriod;
        this.buffers = new SampleBuffers(this, floatMode, channelCount, maxRequiredFrameCount);
    }

    /** Processes the input frames held, leaving those too few to process for later. */
    public void processStreamInput() {
        int originalOutputFrameCount = outputFrameCount;
        // Stretching by speed/pitch and then resampling by rate*pitch changes pitch without
        // changing duration; speed 1 and pitch 2 stretch to twice the length, then halve it again.
        double s = speed / pitch;
        float r = rate * pitch;
        // Ratios within 1e-5 of 1 count as no change, so all input is copied through and cleared.
        if (s > 1.00001 || s < 0.99999) {
            changeSpeed(s);
        } else {
            copyToOutput(buffers.input, 0, inputFrameCount);
            inputFrameCount = 0;
        }
        if (r != 1.0f) {
            adjustRate(r, originalOutputFrameCount);
        }
    }

    private void copyToOutput(float[] samples, int positionFrames, int frameCount) {
        buffers.output = buffers.ensureSpace(buffers.output, outputFrameCount, frameCount);
        System.arraycopy(samples, positionFrames * channelCount, buffers.output, outputFrameCount * channelCount, frameCount * channelCount);
        outputFrameCount += frameCount;
    }

    private int copyInputToOutput(int positionFrames) {
        // The copy is capped at maxRequiredFrameCount because the loop guarantees only that many
        // input frames past positionFrames.
        int frameCount = Math.min(maxRequiredFrameCount, remainingInputToCopyFrameCount);
        copyToOutput(buffers.input, positionFrames, frameCount);
        remainingInputToCopyFrameCount -= frameCount;
        return frameCount;
    }

    private void removeProcessedInputFrames(int positionFrames) {
        int remainingFrames = inputFrameCount - positionFrames;
        // Unconsumed frames move to the front so the next call appends after them.
        System.arraycopy(buffers.input, positionFrames * channelCount, buffers.input, 0, remainingFrames * channelCount);
        inputFrameCount = remainingFrames;
    }

    private void changeSpeed(double speed) {
        // The pitch search reads up to 2*maxPeriod frames ahead, so with less input nothing is
        // consumed and the frames wait for the next call.
        if (inputFrameCount < maxRequiredFrameCount) {
            return;
        }
        int frameCount = inputFrameCount;
        int positionFrames = 0;
        do {
            if (remainingInputToCopyFrameCount > 0) {
                positionFrames += copyInputToOutput(positionFrames);
            } else {
                int period = findPitchPeriod(buffers.input, positionFrames);
                if (speed > 1.0) {
                    positionFrames += period + skipPitchPeriod(buffers.input, positionFrames, speed, period);
                } else {
                    positionFrames += insertPitchPeriod(buffers.input, positionFrames, speed, period);
                }
            }
        } while (positionFrames + maxRequiredFrameCount <= frameCount);
        removeProcessedInputFrames(positionFrames);
    }

    private int skipPitchPeriod(float[] samples, int position, double speed, int period) {
        int newFrameCount;
        if (speed >= 2.0) {
            // Each step consumes period + n frames and outputs n, so n = period/(speed-1); with
            // speed 3 and period 100 it consumes 150 frames and outputs 50.
            double expected = period / (speed - 1.0) + accumulatedSpeedError;
            newFrameCount = (int) Math.round(expected);
            accumulatedSpeedError = expected - newFrameCount;
        } else {
            newFrameCount = period;
            // For speeds from 1 up to 2, one period is dropped and then R frames are copied
            // straight, with R = p(2-s)/(s-1); with s 1.5 and p 100, R is 100 and 300 input frames
            // give 200 output frames.
            double expectedInputToCopy = period * (2.0 - speed) / (speed - 1.0) + accumulatedSpeedError;
            remainingInputToCopyFrameCount = (int) Math.round(expectedInputToCopy);
            accumulatedSpeedError = expectedInputToCopy - remainingInputToCopyFrameCount;
        }
        buffers.output = buffers.ensureSpace(buffers.output, outputFrameCount, newFrameCount);
        // Cross-fades from the current period into the next one, which drops one period.
        overlapAdd(newFrameCount, buffers.output, outputFrameCount, samples, position, samples, position + period);
        outputFrameCount += newFrameCount;
        return newFrameCount;
    }

    private int insertPitchPeriod(float[] samples, int position, double speed, int period) {
        int newFrameCount;
        if (speed < 0.5) {
            // Each step outputs period + n frames and consumes n, so n = p*s/(1-s); with s 0.25
            // and p 90, n is 30, so 30 input frames give 120 output frames.
            double expected = period * speed / (1.0 - speed) + accumulatedSpeedError;
            newFrameCount = (int) Math.round(expected);
            accumulatedSpeedError = expected - newFrameCount;
        } else {
            newFrameCount = period;
            // For speeds from 0.5 up to 1, R = p(2s-1)/(1-s); with s 0.75 and p 100, R is 200 and
            // 300 input frames give 400 output frames.
            double expectedInputToCopy = period * (2.0 * speed - 1.0) / (1.0 - speed) + accumulatedSpeedError;
            remainingInputToCopyFrameCount = (int) Math.round(expectedInputToCopy);
            accumulatedSpeedError = expectedInputToCopy - remainingInputToCopyFrameCount;
        }
        buffers.output = buffers.ensureSpace(buffers.output, outputFrameCount, period + newFrameCount);
        System.arraycopy(samples, position * channelCount, buffers.output, outputFrameCount * channelCount, period * channelCount);
        // The period is copied whole, then a fade from the next period back into this one follows,
        // which repeats the period.
        overlapAdd(newFrameCount, buffers.output, outputFrameCount + period, samples, position + period, samples, position);
        outputFrameCount += period + newFrameCount;
        return newFrameCount;
    }

    private void overlapAdd(int frameCount, float[] out, int outPosition, float[] rampDown, int rampDownPosition, float[] rampUp, int rampUpPosition) {
        for (int i = 0; i < channelCount; i++) {
            int o = outPosition * channelCount + i;
            int u = rampUpPosition * channelCount + i;
            int d = rampDownPosition * channelCount + i;
            for (int t = 0; t < frameCount; t++) {
                // Linear cross-fade: the ramp-down weight falls from 1 towards 1/frameCount while
                // the ramp-up weight rises from 0. A frameCount of 0 skips the loop, so it never
                // divides by zero.
                out[o] = (rampDown[d] * (frameCount - t) + rampUp[u] * t) / frameCount;
                o += channelCount;
                d += channelCount;
                u += channelCount;
            }
        }
    }

    private int findPitchPeriod(float[] samples, int position) {
        int period;
        int skip = inputSampleRate > AMDF_FREQUENCY ? inputSampleRate / AMDF_FREQUENCY : 1;
        if (channelCount == 1 && skip == 1) {
            // Mono input at 4000 Hz or less is searched directly over the full range.
            period = findPitchPeriodInRange(samples, position, minPeriod, maxPeriod);
        } else {
            downSampleInput(samples, position, skip);
            // The coarse search runs on averaged values; at 44100 Hz it covers periods 10 to 61.
            period = findPitchPeriodInRange(buffers.downSample, 0, minPeriod / skip, maxPeriod / skip);
            if (skip != 1) {
                period *= skip;
                // The coarse period is refined at full resolution within 4*skip frames of it (44
                // at 44100 Hz), clamped to the full range. Multichannel input is first averaged to
                // mono with skip 1.
                int minP = Math.max(period - skip * 4, minPeriod);
                int maxP = Math.min(period + skip * 4, maxPeriod);
                if (channelCount == 1) {
                    period = findPitchPeriodInRange(samples, position, minP, maxP);
                } else {
                    downSampleInput(samples, position, 1);
                    period = findPitchPeriodInRange(buffers.downSample, 0, minP, maxP);
                }
            }
        }
        // The previous period may be returned, but the period just found is always the one stored
        // for the next comparison.
        int result = previousPeriodBetter(minDiff, maxDiff) ? prevPeriod : period;
        prevMinDiff = minDiff;
        prevPeriod = period;
        return result;
    }

    private void downSampleInput(float[] samples, int position, int skip) {
        // Each value averages channelCount*skip consecutive samples; at 44100 Hz in stereo that is
        // 22 samples per value, giving 123 values.
        int frameCount = maxRequiredFrameCount / skip;
        int samplesPerValue = channelCount * skip;
        position *= channelCount;
        for (int i = 0; i < frameCount; i++) {
            float value = 0;
            for (int j = 0; j < samplesPerValue; j++) {
                value += samples[position + i * samplesPerValue + j];
            }
            buffers.downSample[i] = value / samplesPerValue;
        }
    }

    private int findPitchPeriodInRange(float[] samples, int position, int minP, int maxP) {
        int bestPeriod = 0;
        int worstPeriod = 255;
        double bestDiff = 1;
        double worstDiff = 0;
        position *= channelCount;
        for (int period = minP; period <= maxP; period++) {
            double diff = 0;
            for (int i = 0; i < period; i++) {
                // Average magnitude difference between the signal and itself shifted by period.
                diff += Math.abs(samples[position + i] - samples[position + period + i]);
            }
            // Compares diff/period with bestDiff/bestPeriod by cross-multiplying. Because
            // bestPeriod starts at 0, the first candidate always wins. The worst candidate is
            // replaced only when its diff is greater than 0.
            if (diff * bestPeriod < bestDiff * period) {
                bestDiff = diff;
                bestPeriod = period;
            }
            if (diff * worstPeriod > worstDiff * period) {
                worstDiff = diff;
                worstPeriod = period;
            }
        }
        minDiff = (float) (bestDiff / bestPeriod);
        maxDiff = (float) (worstDiff / worstPeriod);
        return bestPeriod;
    }

    private boolean previousPeriodBetter(float minDiff, float maxDiff) {
        // There is nothing to fall back to before a first period, and a perfect match needs no
        // fallback.
        if (minDiff == 0 || prevPeriod == 0) {
            return false;
        }
        // A best match more than three times better than the worst is trusted as it is.
        if (maxDiff > minDiff * 3) {
            return false;
        }
        // Otherwise the previous period is kept when the new best diff is more than 1.5 times the
        // previous one. With prevMinDiff 0.1, a minDiff of 0.2 keeps the previous period, while
        // 0.12 takes the new one.
        return !(minDiff * 2 <= prevMinDiff * 3);
    }

    private void adjustRate(float rate, int originalOutputFrameCount) {
        // Only frames added by this call are resampled; if there are none, nothing is done.
        if (outputFrameCount == originalOutputFrameCount) {
            return;
        }
        int newSampleRate = (int) (inputSampleRate / rate);
        int oldSampleRate = inputSampleRate;
        // Both rates are halved until each is at most 16384, so the rate products in the loop fit
        // in an int; 44100 and 22050 become 11025 and 5512.
        while (newSampleRate > (1 << 14) || oldSampleRate > (1 << 14)) {
            newSampleRate /= 2;
            oldSampleRate /= 2;
        }
        moveNewSamplesToPitchBuffer(originalOutputFrameCount);
        float[] pitchSamples = buffers.pitch;
        // The last pitch frame is left out because interpolation needs its right-hand neighbour.
        for (int position = 0; position < pitchFrameCount - 1; position++) {
            // Output frames are emitted while the next new-rate instant lies before the next old
            // frame. With old 4 and new 2, this gives one output for every two input frames.
            while ((oldRatePosition + 1) * newSampleRate > newRatePosition * oldSampleRate) {
                buffers.output = buffers.ensureSpace(buffers.output, outputFrameCount, 1);
                for (int i = 0; i < channelCount; i++) {
                    buffers.output[outputFrameCount * channelCount + i] =
                            interpolate(pitchSamples, position * channelCount + i, oldSampleRate, newSampleRate);
                }
                newRatePosition++;
                outputFrameCount++;
            }
            oldRatePosition++;
            // After a full cycle of oldSampleRate input frames, exactly newSampleRate output
            // frames must have been made; any other count throws IllegalStateException.
            if (oldRatePosition == oldSampleRate) {
                oldRatePosition = 0;
                if (newRatePosition != newSampleRate) {
                    throw new IllegalStateException();
                }
                newRatePosition = 0;
            }
        }
        // The last frame is kept as the left neighbour for the next call; Math.max covers an empty
        // pitch buffer.
        int removed = Math.max(pitchFrameCount - 1, 0);
        System.arraycopy(pitchSamples, removed * channelCount, pitchSamples, 0, (pitchFrameCount - removed) * channelCount);
        pitchFrameCount -= removed;
    }

    private void moveNewSamplesToPitchBuffer(int originalOutputFrameCount) {
        int frameCount = outputFrameCount - originalOutputFrameCount;
        buffers.pitch = buffers.ensureSpace(buffers.pitch, pitchFrameCount, frameCount);
        System.arraycopy(buffers.output, originalOutputFrameCount * channelCount, buffers.pitch, pitchFrameCount * channelCount, frameCount * channelCount);
        // The new frames are taken back out of output, so adjustRate rewrites them at the new
        // rate.
        outputFrameCount = originalOutputFrameCount;
        pitchFrameCount += frameCount;
    }

    private float interpolate(float[] in, int inPosition, int oldSampleRate, int newSampleRate) {
        float left = in[inPosition];
        float right = in[inPosition + channelCount];
        // Positions are measured in units of 1/(oldSampleRate*newSampleRate), using long to avoid
        // overflow.
        long position = (long) newRatePosition * oldSampleRate;
        long leftPosition = (long) oldRatePosition * newSampleRate;
        long rightPosition = (long) (oldRatePosition + 1) * newSampleRate;
        long ratio = rightPosition - position;
        long width = rightPosition - leftPosition;
        // The left sample is weighted by the distance to the right frame; at the midpoint, the
        // result is the average of the two samples.
        return (ratio * left + (width - ratio) * right) / width;
    }
}
