package unnamed;

import java.nio.ByteBuffer;

/**
 * The sample store of a pitch-period search over rows of interleaved channels: rows come in,
 * get averaged, searched for their period, blended and go out. SignalPeriodTracker keeps floats.
 */
public interface PeriodTracker {
    void readSamples(int length, ByteBuffer readBuffer);

    void ensureOutputCapacity(int rowCount);

    boolean hasReliablePeriod();

    void writeOutput(int rowCount, ByteBuffer writeBuffer);

    void interpolate(int sourceIndex, long currentTime, long rowDuration);

    void clearInput(int bufferIndex, int rowCount);

    void flush();

    Object getInputBuffer();

    Object getOutputBuffer();

    Object getTempBuffer();

    int getElementSize();

    void blendRows(int rowCount, int outputRow, int channelCount, int startRowA, int startRowB);

    void computeRowAverages(int startRow, int rowCount);

    int findPeriod(int offset, int minLength, int maxLength);

    int findRowPeriod(int minLength, int maxLength);

    void ensureTempCapacity(int rowCount);

    void ensureInputCapacity(int rowCount);

    void commitMinDiff();
}
