package unnamed;

/**
 * A turning point of a sampled series: its value, the sample index and its type (1 none, 2 a
 * rising, 3 a falling extreme).
 */
public final class SegmentRecord {
    public final double time;
    public final int index;
    public final int type;

    public SegmentRecord(double time, int index, int type) {
        this.time = time;
        this.index = index;
        this.type = type;
    }
}
