package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * Channels a device defines over its control characteristic, keyed by their one-byte id. A
 * definition may arrive in several pieces; the text is kept in pending until the last piece, and
 * is then compiled with the owner's equation factory.
 */
public final class ChannelRegistry {
    public final DeviceSession owner;
    public final TreeMap channels = new TreeMap();
    public final HashMap pending = new HashMap();
    public final HashMap equations = new HashMap();
    public EquationException lastError;

    public ChannelRegistry(DeviceSession owner) {
        this.owner = owner;
    }

    public final void reset() {
        channels.clear();
        pending.clear();
        equations.clear();
        lastError = null;
    }

    /**
     * Adds one piece of the definition of channel varId. Returns 2 while more pieces are
     * expected; on the last piece 1 when the equation compiled, 3 when it gave no equation, and 4
     * when it failed, with the failure left in lastError.
     */
    public final int resolve(int varId, int chType, String label, boolean isEnd) {
        Integer key = Integer.valueOf(varId);
        StringBuilder text = (StringBuilder) pending.get(key);
        if (text == null) {
            text = new StringBuilder();
            pending.put(key, text);
        }
        text.append(label);
        if (!isEnd) return 2;
        pending.remove(key);
        lastError = null;
        try {
            NumericValue equation = owner.equationFactory.createEquation(text.toString());
            if (equation == null) return 3;
            equations.put(key, equation);
            channels.put(key, new Channel(null, null, varId, chType, false));
            return 1;
        } catch (EquationException e) {
            lastError = e;
            return 4;
        }
    }

    /**
     * The stale channels, each with the state's current value of its type (rounded), in id
     * order; each one sent is marked fresh. A type the state has no value for is skipped.
     */
    public final ArrayList lookup(TaggedHolder state) {
        ArrayList entries = new ArrayList();
        for (Object item : channels.values()) {
            Channel channel = (Channel) item;
            double value = channel.stale ? state.getDouble(channel.ordinal) : Double.NaN;
            if (!Double.isNaN(value)) {
                ValueEntry entry = new ValueEntry();
                entry.value = channel.index;
                entry.count = (int) Math.round(value);
                entries.add(entry);
                channel.stale = false;
            }
        }
        return entries;
    }
}
