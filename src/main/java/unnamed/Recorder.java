package unnamed;

import java.util.ArrayList;

/**
 * The laps of a session (cache holds its Channel laps) and the reference lap they are compared
 * against: mode 1 the best lap, 2 none, 3 the lap whose index is limit. A recorder made with a
 * parent and inherit set takes mode and limit from it. An active recorder (a live monitor) follows
 * the lap being driven: raceIndex, selectedChannel, passed and position, told to listener by
 * publish.
 */
public final class Recorder {
    public final MediaLoader context;
    public final Recorder parent;
    public final CharacteristicHolder cache;
    public final MuxerSession index;
    public final boolean active;
    public final boolean inherit;
    public final double backlogDistance;
    public ExportCallback listener;
    public Track2 track;
    public int mode = 1;
    public int limit = Integer.MAX_VALUE;
    public int raceIndex = Integer.MAX_VALUE;
    public int selectedChannel = Integer.MAX_VALUE;
    public boolean passed;
    public double position = Double.NaN;

    public Recorder(MediaLoader context, Recorder parent, CharacteristicHolder cache, MuxerSession index,
                    boolean active, boolean inherit, double backlogDistance) {
        this.context = context;
        this.parent = parent;
        this.cache = cache;
        this.index = index;
        this.active = active;
        this.inherit = inherit;
        this.backlogDistance = backlogDistance;
    }

    public final int getMode() {
        return inherit && parent != null ? parent.getMode() : mode;
    }

    /** The laps that count: complete, not excluded and not invalid. */
    public final ArrayList validLaps() {
        ArrayList laps = new ArrayList();
        for (Object item : cache.items) {
            Channel lap = (Channel) item;
            if (!lap.isIncomplete() && !lap.excluded && !lap.invalid && !lap.hidden) {
                laps.add(lap);
            }
        }
        return laps;
    }

    public final int getLapCount() {
        return validLaps().size();
    }

    public final Channel bestLap() {
        Channel best = null;
        for (Object item : validLaps()) {
            Channel lap = (Channel) item;
            if (best == null || lap.getTime() < best.getTime()) {
                best = lap;
            }
        }
        return best;
    }

    /** The best lap time, NaN without a lap. */
    public final double getBestLap() {
        Channel best = bestLap();
        return best != null ? best.getTime() : Double.NaN;
    }

    /** The sum of the best time of each sector of the track; NaN without a track or a lap. */
    public final double getOptimalLap() {
        ArrayList laps = validLaps();
        if (track == null || track.splitCount() < 2 || laps.isEmpty()) {
            return Double.NaN;
        }
        ArrayList traps = new ArrayList();
        for (int i = 0; i < track.splitCount(); i++) {
            traps.add(track.getSplit(i));
        }
        double total = 0.0;
        for (int sector = 0; sector < traps.size() - 1; sector++) {
            double best = Double.NaN;
            for (Object lap : laps) {
                double time = ((Channel) lap).sectorTime(sector, traps);
                if (!Double.isNaN(time) && (Double.isNaN(best) || time < best)) {
                    best = time;
                }
            }
            if (Double.isNaN(best)) {
                return Double.NaN;
            }
            total += best;
        }
        return total;
    }

    /** The lap that is the reference now: the best lap in mode 1, lap limit in mode 3, else null. */
    public final Channel getCurrent() {
        Recorder source = inherit && parent != null ? parent : this;
        switch (source.mode) {
            case 1:
                return bestLap();
            case 3:
                for (Object item : cache.items) {
                    if (((Channel) item).index == source.limit) {
                        return (Channel) item;
                    }
                }
                return null;
            default:
                return null;
        }
    }

    /** The reference lap, or fallback when there is none. */
    public final Channel getReference(Channel fallback) {
        Channel current = getCurrent();
        return current != null ? current : fallback;
    }

    /** The laps of the race session whose index is raceIndex, in cache order. */
    public final ArrayList getChannels(int raceIndex) {
        ArrayList laps = new ArrayList();
        for (Object item : cache.items) {
            RaceSession session = ((Channel) item).getSession();
            if (session != null && session.index == raceIndex) {
                laps.add(item);
            }
        }
        return laps;
    }

    /** The laps of the session with that id, by start time. */
    public final ArrayList getSortedChannels(int sessionId) {
        ArrayList laps = new ArrayList();
        for (Object item : cache.items) {
            if (((Channel) item).sessionId == sessionId) {
                laps.add(item);
            }
        }
        laps.sort((a, b) -> Long.compare(((Channel) a).getStart(), ((Channel) b).getStart()));
        return laps;
    }

    /**
     * The index in laps of the lap being driven at position (a distance): the last one that
     * started at or before it; Integer.MAX_VALUE when none did.
     */
    public final int selectChannel(ArrayList laps) {
        int selected = Integer.MAX_VALUE;
        if (laps == null) {
            return selected;
        }
        for (int i = 0; i < laps.size(); i++) {
            LegStats start = ((Channel) laps.get(i)).startLeg;
            if (start != null && start.distance <= position) {
                selected = i;
            }
        }
        return selected;
    }

    /** Tells the listener that the laps or the reference changed. */
    public final void publish() {
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    public final void invalidate() {
        publish();
    }

    public final void refresh() {
        publish();
    }
}
