package unnamed;

import java.util.ArrayList;

/**
 * Kind 1 builds the headers of an HTTP request (names and values in order, build() makes the
 * Headers). Kind 2 lists the channels of a session or an import: each entry a ChannelRef of a
 * channel selector and its flags; entries and channels are the same list.
 */
public final class ChannelMap {
    public final int kind;
    public final ArrayList entries;
    public final ArrayList channels;
    /** A table's start and end values, one row for each key among the entries. */
    public ChannelVector startColumn;
    public ChannelVector endColumn;

    public ChannelMap(int kind) {
        this.kind = kind;
        this.entries = this.channels = new ArrayList();
    }

    /** A channel list holding the given entries. */
    public ChannelMap(ArrayList entries) {
        this.kind = 2;
        this.entries = this.channels = new ArrayList(entries);
    }

    /** The channels a session has stored, a disabled one flagged 1. */
    public static ChannelMap fromSession(SessionFragment session) {
        ChannelMap map = new ChannelMap(2);
        for (Object setting : session.channelData) {
            map.add(((DeviceSetting) setting).selector, ((DeviceSetting) setting).enabled ? 0 : 1);
        }
        return map;
    }

    public ChannelMap copy() {
        return new ChannelMap(this.entries);
    }

    public void add(DeviceSelector2 selector, int flags) {
        this.entries.add(new ChannelRef(selector, flags));
    }

    /** Adds a header without checking its name or value. */
    public void addLenient(String name, String value) {
        this.entries.add(name);
        this.entries.add(value.trim());
    }

    /** Drops every header of that name, whatever its case. */
    public void removeAll(String name) {
        for (int i = 0; i < this.entries.size(); i += 2) {
            if (name.equalsIgnoreCase((String) this.entries.get(i))) {
                this.entries.remove(i);
                this.entries.remove(i);
                i -= 2;
            }
        }
    }

    /** The row of the key among the entries; Integer.MAX_VALUE when the key has none. */
    public int indexOf(String key) {
        int index = this.entries.indexOf(key);
        return index >= 0 ? index : Integer.MAX_VALUE;
    }

    public Headers build() {
        return new Headers((String[]) this.entries.toArray(new String[0]));
    }
}
