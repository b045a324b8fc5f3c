package unnamed;

import java.util.Collection;
import java.util.HashSet;

/**
 * The channels chosen for one device type: deviceType and priority key the choice (a vehicle
 * profile keeps one per pair), channelIds holds the chosen ids.
 */
public final class ChannelModel {
    public int deviceType;
    public int priority;
    public final HashSet channelIds = new HashSet();

    public ChannelModel() {
    }

    /** ids may be null for no channels. */
    public ChannelModel(int deviceType, int priority, Collection ids) {
        this.deviceType = deviceType;
        this.priority = priority;
        if (ids != null) {
            channelIds.addAll(ids);
        }
    }
}
