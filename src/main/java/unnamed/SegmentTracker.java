package unnamed;

public final class SegmentTracker {
}
