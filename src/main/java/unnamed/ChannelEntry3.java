package unnamed;

import java.util.Collection;
import java.util.TreeSet;

/**
 * A channel of a section of the analysis channel list: its selector, the indexes of the compared
 * sessions that hold it, and whether it was added by the app rather than picked.
 */
public final class ChannelEntry3 {
    public final DeviceSelector selector;
    public final TreeSet<Integer> comparisonIndexes;
    public final boolean generated;

    public ChannelEntry3(DeviceSelector selector, Collection<Integer> comparisonIndexes, boolean generated) {
        this.selector = selector;
        this.comparisonIndexes = comparisonIndexes != null ? new TreeSet<>(comparisonIndexes) : new TreeSet<>();
        this.generated = generated;
    }
}
