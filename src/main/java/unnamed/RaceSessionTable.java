/*
 * Holds race session registries: a TreeMap of registries and one tracker Registry, which byKey
 * also refers to. Several accessors are aliases for tracker lookups, and getValidEntries keeps
 * only registries that resolve both PRIMARY and SECONDARY.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.TreeMap;

public final class RaceSessionTable {

    public final TreeMap entries = new TreeMap<>();
    public final Registry tracker = new Registry(0);
    public final Registry byKey = tracker;
    public int minValue = Integer.MAX_VALUE;

    /**
     * Packs three ints into a long: high's low 28 bits at bits 36–63, middle's low 28 bits at bits
     * 8–35 and low's low 8 bits at bits 0–7; e.g. pack(1, 2, 3) = 2^36 + 512 + 3 = 68719477251.
     */
    public static long pack(int high, int middle, int low) {
        long highValue = (long) high;
        long middleValue = (long) middle;
        return (middleValue & 268435455L) << 8 | (highValue & 268435455L) << 36 | (long) low & 255L;
    }

    public final Collection getValues() {
        return this.tracker.byId.values();
    }

    public final Collection entries() {
        return getValues();
    }

    public final Collection getItems() {
        return getValues();
    }

    public final int resolveDevice(DeviceSelector2 selector) {
        return getValue(selector);
    }

    public final int resolve(DeviceSelector2 selector) {
        return getValue(selector);
    }

    public final ArrayList getValidEntries() {
        ArrayList validEntries = new ArrayList();

        for (Registry registry : (Collection<Registry>) this.entries.values()) {
            int primaryId = registry.lookupId(ChannelDefinition.PRIMARY);
            int secondaryId = registry.lookupId(ChannelDefinition.SECONDARY);
            // Integer.MAX_VALUE is taken as no id for that channel.
            if (primaryId != Integer.MAX_VALUE && secondaryId != Integer.MAX_VALUE) {
                validEntries.add(registry);
            }
        }

        return validEntries;
    }

    public synchronized int getValue(DeviceSelector2 definition) {
        return tracker.lookupId(definition);
    }
}
