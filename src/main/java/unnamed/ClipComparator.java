package unnamed;

import java.util.Comparator;

/**
 * Orders the lists of several owners; kind picks the element type and key. 4, 8, 10 and 22 order
 * timed entries (TimedValue, TimeWindow, ClipEntry, ChannelInfo2) by start time; 9 and 23 order
 * import rows (FirstSlot) by kind, then by when they were added; 11 and 13 order export columns
 * (NumberField, ExportColumn) by kind, source and channel; 15 orders session fragments by id; 19
 * orders tags and 20 tracks by name, ignoring case.
 */
public final class ClipComparator implements Comparator {
    public final int kind;

    public ClipComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 4:
                return Long.compare(((TimedValue) a).startTime, ((TimedValue) b).startTime);
            case 8:
                return Long.compare(((TimeWindow) a).startTime, ((TimeWindow) b).startTime);
            case 10:
                return Long.compare(((ClipEntry) a).startTime, ((ClipEntry) b).startTime);
            case 22:
                return Long.compare(((ChannelInfo2) a).startTime, ((ChannelInfo2) b).startTime);
            case 9:
            case 23: {
                FirstSlot x = (FirstSlot) a;
                FirstSlot y = (FirstSlot) b;
                return x.kind != y.kind ? Integer.compare(x.kind, y.kind) : Integer.compare(x.id, y.id);
            }
            case 13: {
                ExportColumn x = (ExportColumn) a;
                ExportColumn y = (ExportColumn) b;
                if (x.category != y.category) {
                    return Integer.compare(x.category, y.category);
                }
                if (x.sourceType != y.sourceType) {
                    return Integer.compare(x.sourceType, y.sourceType);
                }
                return x.id != y.id ? Integer.compare(x.id, y.id) : Integer.compare(x.channelType, y.channelType);
            }
            case 11: {
                NumberField x = (NumberField) a;
                NumberField y = (NumberField) b;
                int c = x.id != y.id ? Integer.compare(x.id, y.id) : x.precision != y.precision ? Integer.compare(x.precision, y.precision)
                        : x.scale != y.scale ? Integer.compare(x.scale, y.scale) : Integer.compare(x.format, y.format);
                return c != 0 ? c : x.flags != y.flags ? Integer.compare(x.flags, y.flags) : StringUtil.compare(x.key, y.key);
            }
            case 15:
                return Integer.compare(((SessionFragment) a).sessionId, ((SessionFragment) b).sessionId);
            case 19:
                return compareNames(((ExpiringKey) a).name, ((ExpiringKey) b).name);
            case 20:
                return compareNames(((Track2) a).name, ((Track2) b).name);
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }

    /** Null names sort last. */
    private static int compareNames(String x, String y) {
        if (x == null || y == null) {
            return x == null ? (y == null ? 0 : 1) : -1;
        }
        return x.compareToIgnoreCase(y);
    }
}
