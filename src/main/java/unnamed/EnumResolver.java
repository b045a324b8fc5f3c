/*
 * Builds a string-to-enum lookup from each constant's toString plus any aliases the annotation
 * filter reports, and can pack that lookup into an open-addressed key/value array for
 * ImmutableMap2. construct gathers the constants, aliases, default value and the
 * case-insensitivity option from the mapper config. buildLookup then lays out the entries.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/// Helper class used for resolving String values ("external names") into
/// enumeration instances.
public final class EnumResolver implements Serializable {
    public final boolean fallbackToName;
    public final Class enumType;
    public final Enum[] enumValues;
    public final HashMap lookup;
    public final Enum defaultValue;
    public final boolean caseInsensitive;

    public EnumResolver(Class enumCls, Enum[] enums, HashMap lookup,
            Enum defaultValue, boolean caseInsensitive, boolean toNameFallback) {
        enumType = enumCls;
        enumValues = enums;
        this.lookup = lookup;
        this.defaultValue = defaultValue;
        this.caseInsensitive = caseInsensitive;
        fallbackToName = toNameFallback;
    }

    public static Enum[] enumConstantsOf(Class enumCls) {
        Enum[] rc = (Enum[]) enumCls.getEnumConstants();
        if (rc == null) {
            Preconditions.fail("No enum constants for class " + enumCls.getName());
        }
        return rc;
    }

    public static EnumResolver construct(ObjectMapperConfig ctx, Class enumCls) {
        AnnotationFilter intr = ctx.getAnnotationFilter();
        boolean caseInsensitive = ctx.isEnabled(MapperOption.ACCEPT_CASE_INSENSITIVE_ENUMS);

        Enum[] enumValues = enumConstantsOf(enumCls);
        final HashMap lookup = new HashMap();
        String[][] aliasList = new String[enumValues.length][];
        intr.collectAliases(enumCls, enumValues, aliasList);
        // Constants are visited from last to first. toString names are put unconditionally, while
        // aliases only fill keys that are still empty. So a name always beats an alias, and an
        // alias shared by several constants maps to the one with the highest index.
        for (int i = enumValues.length; --i >= 0; ) {
            Enum en = enumValues[i];
            lookup.put(en.toString(), en);
            String[] aliases = aliasList[i];
            if (aliases != null) {
                for (String alias : aliases) {
                    if (!lookup.containsKey(alias)) lookup.put(alias, en);
                }
            }
        }
        // Resolvers built here always get fallbackToName false.
        return new EnumResolver(enumCls,
                enumValues,
                lookup,
                intr.findDefaultEnum(enumCls),
                caseInsensitive,
                false);
    }

    public ImmutableMap2 buildLookup() {
        HashMap map = lookup;
        if (map.isEmpty()) return ImmutableMap2.EMPTY;
        int size = map.size();

        // The slot count is a power of two: 8 for up to 5 entries, 16 for up to 12, and otherwise
        // the smallest power of two from 32 that is at least size plus a quarter; for 20 entries
        // needed is 25 and slotCount stays 32.
        int slotCount;
        if (size <= 5) {
            slotCount = 8;
        } else if (size <= 12) {
            slotCount = 16;
        } else {
            int needed = size + (size >> 2);
            slotCount = 32;
            while (slotCount < needed) {
                slotCount += slotCount;
            }
        }
        int mask = slotCount - 1;
        // The array holds slotCount primary pairs, then slotCount/2 secondary pairs, then a spill
        // area. With 32 slots, allocCount is 48 and kv starts with 96 entries; the spill area
        // begins at index 96 and grows by four entries whenever it runs out.
        int allocCount = slotCount + (slotCount >> 1);

        Object[] kv = new Object[2 * allocCount];
        int i = 0;
        for (Map.Entry en : ((Set<Map.Entry>) map.entrySet())) {
            String key = (String) en.getKey();
            if (key == null) continue;

            int hash = key.hashCode() & mask;
            int slot = hash + hash; // double up for key/value
            if (kv[slot] != null) { // collision, try secondary area
                // The secondary area folds two primary hashes into one pair, so hashes 6 and 7
                // both land on pair slotCount + 3.
                slot = ((hash >> 1) + slotCount) << 1;
                if (kv[slot] != null) { // collision again, use spill area
                    slot = (allocCount << 1) + i;
                    i += 2;
                    // spill area at the end, grown as needed
                    if (slot >= kv.length) {
                        kv = Arrays.copyOf(kv, kv.length + 4);
                    }
                }
            }
            kv[slot] = key;
            kv[slot + 1] = en.getValue();
        }
        // i is passed as the used length of the spill area in array entries, two per spilled pair.
        return new ImmutableMap2(mask, i, kv);
    }
}
