/*
 * Table of channel definitions. The constructor fills defaultPids with formula channels, built
 * from offset and scale pairs or from explicit formulas, and registers two ChannelModel settings.
 * Lookups prefer mode-specific entries in pidsByMode and fall back to defaultPids only for mode 5.
 * Settings are keyed by packing two 16-bit values into one int, both when stored and when looked
 * up.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class VehicleProfile {
    public String lastError;
    /**
     * Maps a mode to a map from channel number to ObdChannel. Entries here override defaultPids in
     * findPid and getPidsForMode.
     */
    public final HashMap<Integer, HashMap> pidsByMode;
    /**
     * Channels keyed by number and created by addFormulaPid; a later add with the same number
     * replaces the earlier one.
     */
    public final HashMap defaultPids;
    public final HashMap settingsByKey;
    public final HashMap groupsById;
    public boolean enabled;
    public int state;
    public String label;
    public int version;

    public VehicleProfile() {
        HashMap map = new HashMap<>();
        this.pidsByMode = map;
        HashMap defaultPids = new HashMap<>();
        this.defaultPids = defaultPids;
        HashMap hashMap = new HashMap();
        this.settingsByKey = hashMap;
        this.groupsById = new HashMap();
        map.clear();
        this.lastError = null;
        this.state = 0;
        this.label = null;
        // Arguments are offset, scale, map key, column and byte count. Example: offset -40, scale
        // 1 and one byte give the formula bytesToUInt(raw, 0, 1) + -40.0000.
        addScaledPid(0.0d, 2.55d, 10032, 4, 1);
        addScaledPid(-40.0d, 1.0d, 10026, 5, 1);
        addScaledPid(-128.0d, 1.28d, 10033, 6, 1);
        addScaledPid(-128.0d, 1.28d, 10034, 7, 1);
        addScaledPid(-128.0d, 1.28d, 10035, 8, 1);
        addScaledPid(-128.0d, 1.28d, 10036, 9, 1);
        addScaledPid(0.0d, 0.333d, 10037, 10, 1);
        addScaledPid(0.0d, 1.0d, 10027, 11, 1);
        addScaledPid(0.0d, 4.0d, 10024, 12, 2);
        addScaledPid(0.0d, 3.6d, 4, 13, 1);
        addScaledPid(-128.0d, 2.0d, 10028, 14, 1);
        addScaledPid(-40.0d, 1.0d, 10029, 15, 1);
        addScaledPid(0.0d, 100.0d, 10030, 16, 2);
        addScaledPid(0.0d, 2.55d, 10025, 17, 1);
        addScaledPid(0.0d, 1.0d, 10038, 18, 1);
        addScaledPid(0.0d, 1.0d, 10039, 19, 1);
        addScaledPid(0.0d, 200.0d, 10044, 20, 1);
        addScaledPid(0.0d, 200.0d, 10045, 21, 1);
        addScaledPid(0.0d, 200.0d, 10046, 22, 1);
        addScaledPid(0.0d, 200.0d, 10047, 23, 1);
        addScaledPid(0.0d, 200.0d, 10048, 24, 1);
        addScaledPid(0.0d, 200.0d, 10049, 25, 1);
        addScaledPid(0.0d, 200.0d, 10050, 26, 1);
        addScaledPid(0.0d, 200.0d, 10051, 27, 1);
        addScaledPid(0.0d, 1.0d, 10040, 28, 1);
        addScaledPid(0.0d, 1.0d, 10041, 29, 1);
        addScaledPid(0.0d, 1.0d, 10042, 30, 1);
        addScaledPid(0.0d, 1.0d, 10043, 31, 2);
        addScaledPid(0.0d, 0.001d, 10052, 33, 2);
        addScaledPid(0.0d, 12.66d, 10053, 34, 2);
        addScaledPid(0.0d, 0.1d, 10054, 35, 2);
        addScaledPid(0.0d, 2.55d, 10055, 44, 1);
        addScaledPid(-128.0d, 1.28d, 10056, 45, 1);
        addScaledPid(0.0d, 2.55d, 10057, 46, 1);
        addScaledPid(0.0d, 2.55d, 10058, 47, 1);
        addScaledPid(0.0d, 1.0d, 10059, 48, 1);
        addScaledPid(0.0d, 0.001d, 10060, 49, 2);
        addFormulaPid("bytesToInt(raw, 0, 2) / 4000.0", 10061, 50);
        addScaledPid(0.0d, 1.0d, 10062, 51, 1);
        addScaledPid(0.0d, 1000.0d, 10063, 66, 2);
        addScaledPid(0.0d, 2.55d, 10064, 67, 2);
        addScaledPid(0.0d, 32768.0d, 10074, 68, 2);
        addScaledPid(0.0d, 2.55d, 10065, 69, 1);
        addScaledPid(-40.0d, 1.0d, 10031, 70, 1);
        addScaledPid(0.0d, 2.55d, 10069, 71, 1);
        addScaledPid(0.0d, 2.55d, 10070, 72, 1);
        addScaledPid(0.0d, 2.55d, 10071, 73, 1);
        addScaledPid(0.0d, 2.55d, 10072, 74, 1);
        addScaledPid(0.0d, 2.55d, 10073, 75, 1);
        addScaledPid(0.0d, 2.55d, 10077, 82, 1);
        addScaledPid(0.0d, 2.55d, 10067, 90, 1);
        addScaledPid(-40.0d, 1.0d, 10066, 92, 1);
        addScaledPid(0.0d, 20.0d, 10068, 94, 2);
        addFormulaPid("bitsToUInt(raw, 8, 4)", 1004, 164);
        addFormulaPid("bytesToUInt(raw, 0, 4) / 10.0", 1010, 166);
        // Both settings use device type 5. Priorities 2 and 1 give keys 0x50002 and 0x50001.
        register(new ChannelModel(5, 2, groupOnePids));
        register(new ChannelModel(5, 1, groupTwoPids));
    }

    public final void register(ChannelModel channelSettings) {
        // Packs deviceType into the high 16 bits and priority into the low 16 bits. findSetting
        // builds the same key, and a duplicate pair replaces the earlier setting.
        Integer key = Integer.valueOf((channelSettings.deviceType & 65535) << 16 | (channelSettings.priority & 65535));
        settingsByKey.put(key, channelSettings);
    }

    public final void addScaledPid(double offset, double scale, int channel, int columnIndex, int byteCount) {
        String formula;
        // The formula adds the offset, then divides by the scale, dropping whichever part is an
        // identity. Example: offset -128, scale 1.28 and one byte give (bytesToUInt(raw, 0, 1) +
        // -128.0000) / 1.2800. Locale.US keeps a dot as the decimal mark, and %.4f turns 0.333
        // into 0.3330.
        if (offset == 0.0d && scale == 1.0d) {
            formula = PaintFactory.wrap(byteCount, "bytesToUInt(raw, 0, ", ")");
        } else {
            if (scale == 1.0d) {
                formula = String.format(Locale.US, "bytesToUInt(%s, 0, %d) + %.4f", "raw", Integer.valueOf(byteCount), Double.valueOf(offset));
            } else if (offset == 0.0d) {
                formula = String.format(Locale.US, "bytesToUInt(%s, 0, %d) / %.4f", "raw", Integer.valueOf(byteCount), Double.valueOf(scale));
            } else {
                formula = String.format(Locale.US, "(bytesToUInt(%s, 0, %d) + %.4f) / %.4f", "raw", Integer.valueOf(byteCount), Double.valueOf(offset), Double.valueOf(scale));
            }
        }
        addFormulaPid(formula, channel, columnIndex);
    }

    public final void addFormulaPid(String formula, int number, int channel) {
        // Every formula channel is mode 5. The third argument is the column plus 256, so column 4
        // passes 260.
        ObdChannel profile = new ObdChannel(5, number, channel + 256, 0, null, formula, true, 0);
        defaultPids.put(Integer.valueOf(number), profile);
    }

    public final ObdChannel findPid(int number) {
        // Mode 5 entries in pidsByMode win. A null from both maps means the number is unknown.
        HashMap modePids = (HashMap) pidsByMode.get(5);
        ObdChannel result = null;
        if (modePids != null) {
            result = (ObdChannel) modePids.get(Integer.valueOf(number));
        }
        if (result == null) {
            return (ObdChannel) defaultPids.get(Integer.valueOf(number));
        }
        return result;
    }

    /**
     * Collects the pid field of each channel; the set merges any duplicates.
     */
    public final HashSet getPidNames(int index, boolean includeDefaults) {
        HashSet names = new HashSet();
        ArrayList<ObdChannel> list = getPidsForMode(index, includeDefaults);
        int length = list.size();
        for (int i = 0; i < length; i++) {
            names.add(list.get(i).pid);
        }
        return names;
    }

    public final ArrayList getPidsForMode(int index, boolean defaults) {
        ArrayList<ObdChannel> result = new ArrayList<>();
        HashMap<Integer, ObdChannel> modePids = (HashMap) pidsByMode.get(index);
        if (modePids != null) {
            result.addAll(modePids.values());
        }
        // Defaults apply only to mode 5 and only for numbers with no mode-specific entry, so no
        // number appears twice. The order follows HashMap iteration.
        if (defaults && index == 5) {
            HashMap<Integer, ObdChannel> profiles = defaultPids;
            for (Integer pid : (Set<Integer>) profiles.keySet()) {
                if (modePids == null || modePids.get(pid) == null) {
                    result.add(profiles.get(pid));
                }
            }
        }
        return result;
    }

    public final ActivityTypeInfo getGroup(int groupId) {
        return (ActivityTypeInfo) groupsById.get(Integer.valueOf(groupId));
    }

    public final ChannelModel findSetting(int mode, int pid) {
        // Uses the same packing as register, with mode high and pid low. An unregistered pair gets
        // a new ChannelModel with a null list, which is not stored.
        ChannelModel channelSettings = (ChannelModel) settingsByKey.get(Integer.valueOf((pid & 65535) | ((mode & 65535) << 16)));
        if (channelSettings != null) {
            return channelSettings;
        }
        return new ChannelModel(mode, pid, null);
    }

    /**
     * Channel numbers for the two settings registered in the constructor.
     */
    public static final List groupOnePids = Arrays.asList(4, 10024, 10025);
    public static final List groupTwoPids = Arrays.asList(10029, 10026);
}
