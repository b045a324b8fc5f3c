package unnamed;

import java.util.ArrayList;

/**
 * What the analysis replay shows: the replayed session's track (its traps) and laps, the video in
 * play and the replay time in seconds.
 */
public final class ReplayState {
    public final Session session = new Session();
    /** The video being replayed; null when none is open. */
    public BufferedSampler video;
    public double time;

    public static final class Session {
        /** value holds the session's track (Track2), null until it is known. */
        public final Source trapSource = new Source();
        public final Timing timing = new Timing();
    }

    public static final class Source {
        public Object value;
    }

    public static final class Timing {
        public final Laps laps = new Laps();
    }

    /** The session's laps in order; a lap's number is its index. */
    public static final class Laps {
        public final ArrayList<Lap> items = new ArrayList<>();

        /** The lap numbered number, or null for Integer.MAX_VALUE or an unknown number. */
        public final Lap getLap(int number) {
            return number >= 0 && number < items.size() ? items.get(number) : null;
        }

        /** The shortest finished lap other than except, or null. */
        public final Lap bestLap(Lap except) {
            Lap best = null;
            for (Lap lap : items) {
                if (lap == except || lap.endTime == Long.MAX_VALUE) {
                    continue;
                }
                if (best == null || lap.endTime - lap.startTime < best.endTime - best.startTime) {
                    best = lap;
                }
            }
            return best;
        }

        /** The comparison mode used when none was saved: the best lap (2), or none (0) without laps. */
        public final int defaultMode() {
            return items.isEmpty() ? 0 : 2;
        }
    }
}
