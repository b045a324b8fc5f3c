package unnamed;

import java.util.ArrayList;

/**
 * The state of {@link AnnotationMapBuilder#updateSegments}: the direction (1 not yet known, 2
 * rising, 3 falling), the current extreme and its index, and the records found so far.
 */
public final class SegmentTracker {
    public int direction = 1;
    public double extremeValue = Double.NaN;
    public int extremeIndex;
    public final ArrayList<SegmentRecord> records = new ArrayList<>();
}
