package unnamed;

/**
 * The shape and positions of a PeriodTracker's buffers: rows of channels samples each, how many
 * rows the input, output and temp buffers hold, and the row being interpolated.
 */
public final class BufferConfig {
    public final int channels;
    public final int rows;
    public int inputIndex;
    public int outputIndex;
    public int tempIndex;
    public int rowIndex;
    public int rowOffset;
    /** Non-zero while a found period may be trusted. */
    public int reliableThreshold;

    public BufferConfig(int channels, int rows) {
        this.channels = channels;
        this.rows = rows;
    }
}
