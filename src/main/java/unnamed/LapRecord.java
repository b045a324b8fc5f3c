package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One lap of a session summary. Integer.MAX_VALUE and Long.MAX_VALUE mark a lap number or
 * timestamp that is not known; the figures it is compared by are kept in memory only.
 */
public final class LapRecord implements LapSnapshot {
    public int number = Integer.MAX_VALUE;
    public int sessionResume;
    public long startTimestamp = Long.MAX_VALUE;
    public long finishTimestamp = Long.MAX_VALUE;
    public boolean invalid;
    public long lapTime = Long.MAX_VALUE;
    public double distance = Double.NaN;
    public double maxSpeed = Double.NaN;
    public double minSpeed = Double.NaN;

    /** A record for each lap, holding the figures the laps give. */
    public static ArrayList copyOf(List laps) {
        ArrayList copies = new ArrayList(laps.size());
        for (Object item : laps) {
            LapSnapshot lap = (LapSnapshot) item;
            LapRecord copy = new LapRecord();
            if (lap instanceof LapRecord) {
                LapRecord from = (LapRecord) lap;
                copy.sessionResume = from.sessionResume;
                copy.startTimestamp = from.startTimestamp;
                copy.finishTimestamp = from.finishTimestamp;
                copy.invalid = from.invalid;
            }
            copy.number = lap.getLapNumber();
            copy.lapTime = lap.getLapTime();
            copy.distance = lap.getDistance();
            copy.maxSpeed = lap.getMaxSpeed();
            copy.minSpeed = lap.getMinSpeed();
            copies.add(copy);
        }
        return copies;
    }

    @Override
    public int getLapNumber() {
        return this.number;
    }

    /** The stored lap time, else the time between the two timestamps when both are known. */
    @Override
    public long getLapTime() {
        if (this.lapTime == Long.MAX_VALUE && this.startTimestamp != Long.MAX_VALUE && this.finishTimestamp != Long.MAX_VALUE) {
            return this.finishTimestamp - this.startTimestamp;
        }
        return this.lapTime;
    }

    @Override
    public double getDistance() {
        return this.distance;
    }

    @Override
    public double getMaxSpeed() {
        return this.maxSpeed;
    }

    @Override
    public double getMinSpeed() {
        return this.minSpeed;
    }
}
