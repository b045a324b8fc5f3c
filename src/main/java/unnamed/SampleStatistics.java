package unnamed;

import java.util.ArrayList;

/** The weighted bitrate samples of a BandwidthEstimator, cleared when the network type changes. */
public final class SampleStatistics {
    public final ArrayList<Object> samples = new ArrayList<>();
    /** -1 while the samples are unsorted. */
    public int sortOrder = -1;
    public int nextSampleIndex;
    public int totalWeight;
}
