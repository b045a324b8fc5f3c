package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * A lap of a session: its start leg, the legs at the traps between and its finish leg, with the
 * lap's time and distance at each.
 */
public class Channel {
    public final LapHandle owner;
    public WeakReference<RaceSession> weakSession;
    public final int index;
    public final int ordinal;
    public final boolean hidden;
    public boolean locked;
    public LegStats startLeg;
    public final ArrayList<LegStats> legs = new ArrayList<>();
    public LegStats finishLeg;
    public LegStats extraLeg;
    public LegStats legStats;
    public int sessionId = Integer.MAX_VALUE;
    public int number;
    public boolean excluded;
    public boolean invalid;
    public boolean highlighted;
    public boolean partial;
    public boolean disabled;
    public boolean pinned;
    public boolean stale;

    public Channel(LapHandle owner, WeakReference<RaceSession> session, int index, int ordinal, boolean hidden) {
        this.owner = owner;
        this.weakSession = session;
        this.index = index;
        this.ordinal = ordinal;
        this.hidden = hidden;
    }

    public final RaceSession getSession() {
        return weakSession != null ? weakSession.get() : null;
    }

    /** Appends a leg that follows the last leg, or the start leg when there is none yet. */
    public final void addLeg(GeoBounds point, double time, double distance) {
        LegStats previous = legs.isEmpty() ? startLeg : legs.get(legs.size() - 1);
        legs.add(new LegStats(this, previous, point, time, distance));
    }

    /** Whether this lap was added to the session as a reference lap. */
    public final boolean isAdded() {
        return this instanceof RouteCopy && ((RouteCopy) this).ownerLayer != null;
    }

    public final boolean isIncomplete() {
        return startLeg == null || finishLeg == null;
    }

    public final long getStart() {
        return startLeg != null ? (long) startLeg.time : Long.MIN_VALUE;
    }

    public final long getEnd() {
        return finishLeg != null ? (long) finishLeg.time : Long.MAX_VALUE;
    }

    /** The lap time, NaN while the lap has no finish. */
    public final double getTime() {
        return isIncomplete() ? Double.NaN : finishLeg.time - startLeg.time;
    }

    public final double value() {
        return getTime();
    }

    /** This lap's time less the other's; NaN when either is missing. */
    public final double differenceFrom(Channel other) {
        return other == null ? Double.NaN : getTime() - other.getTime();
    }

    public final double durationTo(Channel other) {
        return differenceFrom(other);
    }

    public final double getLapDistance() {
        return isIncomplete() ? Double.NaN : finishLeg.distance - startLeg.distance;
    }

    /** The distance covered up to the last leg reached. */
    public final double getLastValue() {
        if (startLeg == null) {
            return Double.NaN;
        }
        LegStats last = finishLeg != null ? finishLeg : legs.isEmpty() ? startLeg : legs.get(legs.size() - 1);
        return last.distance - startLeg.distance;
    }

    /** The leg that ends at the given trap, or null when the lap did not cross it. */
    public final LegStats statsFor(GeoBounds trap) {
        if (trap == null) {
            return null;
        }
        if (startLeg != null && startLeg.position == trap) {
            return startLeg;
        }
        for (int i = 0; i < legs.size(); i++) {
            if (legs.get(i).position == trap) {
                return legs.get(i);
            }
        }
        return finishLeg != null && finishLeg.position == trap ? finishLeg : null;
    }

    /** The trap that starts sector i of traps; null for the first, which starts at the lap's start. */
    public final GeoBounds sectorKey(int i, ArrayList traps) {
        return i == 0 ? null : (GeoBounds) traps.get(i);
    }

    /** The leg a sector starts with: the start leg for trap null, else the leg ending at trap. */
    public final LegStats lookupSector(GeoBounds trap) {
        return trap == null ? startLeg : statsFor(trap);
    }

    /** The time from the lap's start to the given trap, NaN when it was not crossed. */
    public final double splitTime(GeoBounds trap) {
        LegStats stats = statsFor(trap);
        return stats == null || startLeg == null ? Double.NaN : stats.time - startLeg.time;
    }

    /** The trap that ends sector i of the traps list, whose first entry is the start. */
    public final GeoBounds sectorBounds(int i, ArrayList traps) {
        return (GeoBounds) traps.get(i + 1);
    }

    /** The time of sector i, from trap i to trap i + 1; NaN when either was not crossed. */
    public final double sectorTime(int i, ArrayList traps) {
        LegStats from = i == 0 ? startLeg : statsFor((GeoBounds) traps.get(i));
        LegStats to = statsFor(sectorBounds(i, traps));
        return from == null || to == null ? Double.NaN : to.time - from.time;
    }

    /** This lap's sector i time less the reference's; NaN when there is no reference. */
    public final double sectorDelta(Channel reference, ArrayList traps, int i) {
        return reference == null ? Double.NaN : sectorTime(i, traps) - reference.sectorTime(i, traps);
    }
}
