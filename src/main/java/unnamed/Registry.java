/*
 * Indexes ContainerNode entries by layout id in a sorted map and by three keys from
 * RaceSessionTable.pack, going from exact to broad. lookupId resolves a layout without an id by
 * trying those keys in the same order.
 */
package unnamed;

import java.util.HashMap;
import java.util.TreeMap;

/**
 * Maps ids and packed channel/device keys to entries. For a key that is already taken, the first
 * entry added stays.
 */
public final class Registry {
    public final TreeMap<Integer, ContainerNode> byId;
    public final HashMap<Long, ContainerNode> byKey;
    public final int capacity;

    public Registry(final int capa) {
        capacity = capa;
        byId = new TreeMap<>();
        byKey = new HashMap<>();
    }

    public void add(final ContainerNode entry) {
        final DeviceSelector2 layout = entry.layout;
        // A repeated id replaces the earlier entry here, unlike the packed keys below.
        byId.put(layout.id, entry);
        final int channelId = layout.channelId;
        final int deviceType = layout.deviceType;
        final int subDeviceId = layout.subDeviceId;
        final Long key0 = RaceSessionTable.pack(channelId, deviceType, subDeviceId);
        if (!byKey.containsKey(key0)) {
            byKey.put(key0, entry);
        }

        // The sub-device value 0xff, and then also device type 0, form the broader fallback keys
        // that lookupId tries after the exact one.
        final Long key1 = RaceSessionTable.pack(channelId, deviceType, 0xff);
        if (!byKey.containsKey(key1)) {
            byKey.put(key1, entry);
        }

        final Long key2 = RaceSessionTable.pack(channelId, 0, 0xff);
        if (!byKey.containsKey(key2)) {
            byKey.put(key2, entry);
        }
    }

    public ContainerNode getById(final int id) {
        return id == Integer.MAX_VALUE ? null : byId.get(id);
    }

    public synchronized int lookupId(final DeviceSelector2 layout) {
        final int id = layout.id;
        // A layout with a real id returns it directly. Integer.MAX_VALUE means no id and is also
        // the result when no key matches.
        if (id != Integer.MAX_VALUE) {
            return id;
        }

        ContainerNode entry = byKey.get(RaceSessionTable.pack(layout.channelId, layout.deviceType, layout.subDeviceId));
        if (entry != null) {
            return entry.layout.id;
        }

        entry = byKey.get(RaceSessionTable.pack(layout.channelId, layout.deviceType, 0xff));
        if (entry != null) {
            return entry.layout.id;
        }

        entry = byKey.get(RaceSessionTable.pack(layout.channelId, 0, 0xff));

        return entry != null ? entry.layout.id : Integer.MAX_VALUE;
    }
}
