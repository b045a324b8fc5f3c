package unnamed;

public final class SegmentRecord {
    public SegmentRecord(double d, int index, int direction) {
    }
}
