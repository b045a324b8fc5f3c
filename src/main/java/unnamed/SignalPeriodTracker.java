/*
 * Stores multichannel float samples in row-major arrays, where each row holds config.channels
 * values, and searches them for a repeating period. Samples are copied in from a ByteBuffer, then
 * averaged per chunk, compared against shifted copies of themselves, crossfaded or interpolated
 * into the output array, and written back out. findPeriodInBuffer stores its lowest and highest
 * average difference, and hasReliablePeriod judges the last result from them. commitMinDiff keeps
 * the old minimum so the next result can be compared with it, and flush clears all three.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.Arrays;

public final class SignalPeriodTracker implements PeriodTracker {
	public float[] inputBuffer;
	public float[] outputBuffer;
	public float[] tempBuffer;
	/**
	 * One mean per chunk of rows, filled by computeRowAverages and searched by findRowPeriod.
	 * config.rows entries hold the most chunks, which happens when rowCount is 1.
	 */
	public final float[] rowAverages;
	public final BufferConfig config;
	/**
	 * Minimum average copied by commitMinDiff, so hasReliablePeriod can compare a new result with
	 * the one before it.
	 */
	public double prevMinDiffAverage;
	public double minDiffAverage;
	public double maxDiffAverage;

	public SignalPeriodTracker(BufferConfig config) {
		this.config = config;
		rowAverages = new float[config.rows];
		inputBuffer = new float[config.rows * config.channels];
		outputBuffer = new float[config.rows * config.channels];
		tempBuffer = new float[config.rows * config.channels];
	}

	@Override
	public final void readSamples(int length, ByteBuffer readBuffer) {
		FloatBuffer floatBuffer = readBuffer.asFloatBuffer();
		// Copies length/4 floats into the row at config.inputIndex. The float view has its own
		// position, so the byte buffer is then moved on by length bytes by hand.
		floatBuffer.get(inputBuffer, config.inputIndex * config.channels, length / 4);
		((Buffer) readBuffer).position(readBuffer.position() + length);
	}

	@Override
	public final void ensureOutputCapacity(int rowCount) {
		outputBuffer = ensureCapacity(outputBuffer, config.outputIndex, rowCount);
	}

	@Override
	public final boolean hasReliablePeriod() {
		// A period counts as reliable only when a minimum was found, the threshold is nonzero, the
		// highest average is at most three times the lowest, and the new minimum is more than 1.5
		// times the committed one.
		return minDiffAverage != 0.0 &&
			config.reliableThreshold != 0 &&
			!(maxDiffAverage > minDiffAverage * 3.0) &&
			!(minDiffAverage * 2.0 <= prevMinDiffAverage * 3.0);
	}

	@Override
	public final void writeOutput(int rowCount, ByteBuffer writeBuffer) {
		FloatBuffer floatBuffer = writeBuffer.asFloatBuffer();
		floatBuffer.put(outputBuffer, 0, rowCount * config.channels);
		((Buffer) writeBuffer).position(rowCount * 4 * config.channels + writeBuffer.position());
	}

	@Override
	public final void interpolate(int sourceIndex, long currentTime, long rowDuration) {
		// linear interpolation between a temp row and the row after it
		for (int signalIndex = 0; signalIndex < config.channels; signalIndex++) {
			int sampleIndex = sourceIndex * config.channels + signalIndex;
			float current = tempBuffer[sampleIndex];
			float next = tempBuffer[sampleIndex + config.channels];
			// span always equals rowDuration. Example: with rowDuration 100 and the scaled time 25
			// into the row, remaining is 75, so the output is 0.75 of the current row plus 0.25 of
			// the next.
			long offset = config.rowOffset * currentTime;
			long end = (config.rowIndex + 1) * rowDuration;
			long remaining = end - offset;
			long span = end - config.rowIndex * rowDuration;
			outputBuffer[config.outputIndex * config.channels + signalIndex] = ((span - remaining) * next + remaining * current) / span;
		}
	}

	@Override
	public final void clearInput(int bufferIndex, int rowCount) {
		for (int i = 0; i < rowCount * config.channels; i++) {
			inputBuffer[bufferIndex + i] = 0.0f;
		}
	}

	@Override
	public final void flush() {
		prevMinDiffAverage = 0.0;
		minDiffAverage = 0.0;
		maxDiffAverage = 0.0;
	}

	@Override
	public final Object getInputBuffer() {
		return inputBuffer;
	}

	@Override
	public final Object getOutputBuffer() {
		return outputBuffer;
	}

	@Override
	public final Object getTempBuffer() {
		return tempBuffer;
	}

	@Override
	public final int getElementSize() {
		// Bytes per float sample, matching the byte counts used in readSamples and writeOutput.
		return 4;
	}

	@Override
	public final void blendRows(int rowCount, int outputRow, int channelCount, int startRowA, int startRowB) {
		for (int channelIndex = 0; channelIndex < channelCount; channelIndex++) {
			int channelOffset = outputRow * channelCount + channelIndex;
			int rowDataA = startRowA * channelCount + channelIndex;
			int rowDataB = startRowB * channelCount + channelIndex;
			for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
				// Crossfade: output row r weighs row A by (rowCount - r) and row B by r. With
				// rowCount 4, row 1 is 3/4 A plus 1/4 B, so the blend starts fully at A.
				outputBuffer[channelOffset] = (inputBuffer[rowDataA] * (rowCount - rowIndex) + inputBuffer[rowDataB] * rowIndex) / rowCount;
				channelOffset += channelCount;
				rowDataA += channelCount;
				rowDataB += channelCount;
			}
		}
	}

	@Override
	public final void computeRowAverages(int startRow, int rowCount) {
		// rowCount must be positive, since 0 throws ArithmeticException on this integer division.
		// Rows left over after the last whole chunk are not averaged.
		int totalChunks = config.rows / rowCount;
		int baseOffset = startRow * config.channels;
		int chunkSize = rowCount * config.channels;
		for (int chunkIndex = 0; chunkIndex < totalChunks; chunkIndex++) {
			double sum = 0.0;
			int chunkOffset = chunkIndex * chunkSize + baseOffset;
			for (int i = 0; i < chunkSize; i++) {
				sum += inputBuffer[chunkOffset + i];
			}
			rowAverages[chunkIndex] = (float)(sum / chunkSize);
		}
	}

	@Override
	public final int findPeriod(int offset, int minLength, int maxLength) {
		return findPeriodInBuffer(inputBuffer, offset, minLength, maxLength);
	}

	@Override
	public final int findRowPeriod(int minLength, int maxLength) {
		return findPeriodInBuffer(rowAverages, 0, minLength, maxLength);
	}

	@Override
	public final void ensureTempCapacity(int rowCount) {
		tempBuffer = ensureCapacity(tempBuffer, config.tempIndex, rowCount);
	}

	@Override
	public final void ensureInputCapacity(int rowCount) {
		inputBuffer = ensureCapacity(inputBuffer, config.inputIndex, rowCount);
	}

	@Override
	public final void commitMinDiff() {
		prevMinDiffAverage = minDiffAverage;
	}

	public final float[] ensureCapacity(float[] buffer, int currentIndex, int rowCount) {
		int existingRows = buffer.length / config.channels;
		if (currentIndex + rowCount <= existingRows) {
			return buffer;
		}
		// Growth adds half the existing rows plus the rows asked for. Example: 100 rows with 80
		// needed past index 40 gives 230 rows. A sufficient buffer is returned unchanged.
		int targetRows = existingRows * 3 / 2 + rowCount;
		return Arrays.copyOf(buffer, targetRows * config.channels);
	}

	// Compares the samples against themselves shifted by each candidate period and
	// keeps the periods with the lowest and the highest average difference.
	public final int findPeriodInBuffer(float[] samples, int offset, int minLength, int maxLength) {
		double bestMinDiffSum = 1.0;
		double bestMaxDiffSum = 0.0;
		int bestMinLength = 0;
		int bestMaxLength = 255;
		for (int period = minLength; period <= maxLength; period++) {
			double diffSum = 0.0;
			int signalIndex = offset * config.channels;
			for (int sampleIndex = 0; sampleIndex < period; sampleIndex++) {
				diffSum += Math.abs(samples[signalIndex + sampleIndex] - samples[signalIndex + sampleIndex + period]);
			}
			// Compares diffSum/period with the best average by cross-multiplying, with no
			// division. The starting length of 0 makes the first period always win the minimum.
			if (bestMinLength * diffSum < bestMinDiffSum * period) {
				bestMinLength = period;
				bestMinDiffSum = diffSum;
			}
			// A starting sum of 0 makes the first period with any nonzero difference win the
			// maximum.
			if (bestMaxLength * diffSum > bestMaxDiffSum * period) {
				bestMaxLength = period;
				bestMaxDiffSum = diffSum;
			}
		}
		minDiffAverage = bestMinDiffSum / bestMinLength;
		maxDiffAverage = bestMaxDiffSum / bestMaxLength;
		return bestMinLength;
	}
}
