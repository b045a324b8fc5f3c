package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * A group of channels read or requested together. A binary log group (first constructor) lists the
 * channels decoded from each record into one sample record of its record id (rate) and version
 * (flags). A request group of ChannelStateManager holds the window its channels were fetched for
 * (rangeStart to rangeEnd at step) and the keys fetched with it; key names its parent channel.
 */
public final class ChannelGroup {
    public final int rate;
    public final int flags;
    public final ArrayList<Range2> channels = new ArrayList<>();
    public final String key;
    public final HashSet<String> keys = new HashSet<>();
    public double rangeStart = Double.NaN;
    public double rangeEnd = Double.NaN;
    public double step = Double.NaN;
    /** Set while the group's window is being fetched again. */
    public boolean pending;

    public ChannelGroup(int rate, int flags) {
        this.rate = rate;
        this.flags = flags;
        this.key = null;
    }

    public ChannelGroup() {
        this.rate = 0;
        this.flags = 0;
        this.key = null;
    }

    /** The group of the parent channel key, fetched over the window of child. */
    public ChannelGroup(HashMap channels, ChannelGroup child, String key) {
        this.rate = 0;
        this.flags = 0;
        this.key = key;
        this.rangeStart = child.rangeStart;
        this.rangeEnd = child.rangeEnd;
        this.step = child.step;
    }

    /** Adds a decoded channel; its raw values are multiplied by minValue (1 unless set) and offset by maxValue. */
    public Range2 addChannel(String name, int channelId, int kind) {
        Range2 channel = new Range2();
        channel.name = name;
        channel.channelId = channelId;
        channel.kind = kind;
        channel.minValue = 1.0d;
        channel.maxValue = 0.0d;
        channels.add(channel);
        return channel;
    }

    /**
     * Takes the window start to end at step (min and max bound the start and end when known) and
     * tells whether it differs from the one the group holds, so that the group must be fetched
     * again. A group already being fetched keeps its window.
     */
    public boolean matches(double min, double max, double end, double step, double start, double margin, int resolution) {
        if (pending) {
            return false;
        }
        double from = Double.isNaN(min) ? start : Math.max(min, start);
        double to = Double.isNaN(max) ? end : Math.min(max, end);
        if (Double.compare(from, rangeStart) == 0 && Double.compare(to, rangeEnd) == 0 && Double.compare(step, this.step) == 0) {
            return false;
        }
        rangeStart = from;
        rangeEnd = to;
        this.step = step;
        pending = true;
        return true;
    }
}
