package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The channels of a Flinger that share one time channel: timeline holds the times, and tracks the
 * value channels sampled at those times, by key. Each track's order is its key's index in the
 * Flinger, which is where TaggedHolder.updateAll stores its value.
 */
public final class ChannelState {
    public final Flinger source;
    public final String timeKey;
    public final HashMap<String, ChannelVector> tracks = new HashMap<>();
    public ChannelVector timeline;

    public ChannelState(Flinger source, String timeKey) {
        this.source = source;
        this.timeKey = timeKey;
    }

    /** One state for each time channel among the vectors that the Flinger holds. */
    public static List<ChannelState> groupsOf(Flinger source) {
        HashMap<String, ChannelState> states = new HashMap<>();
        for (ChannelVector vector : source.channels.values()) {
            if (vector.parentKey != null && !states.containsKey(vector.parentKey)) {
                states.put(vector.parentKey, new ChannelState(source, vector.parentKey));
            }
        }
        return new ArrayList<>(states.values());
    }

    /** Takes the time channel and its value channels from the vectors the Flinger holds now. */
    public void prepare() {
        timeline = source.channels.get(timeKey);
        tracks.clear();
        for (Map.Entry<String, ChannelVector> entry : source.channels.entrySet()) {
            ChannelVector vector = entry.getValue();
            if (timeKey.equals(vector.parentKey)) {
                vector.order = source.getIndex(entry.getKey());
                tracks.put(entry.getKey(), vector);
            }
        }
    }
}
