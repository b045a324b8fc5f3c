package unnamed;

/**
 * One channel that a ProximityTracker follows: the channel's next value past the tracker's
 * reference value. Two entries of the same channel vector are equal.
 */
public final class TrackedValue {
    public final ProximityTracker tracker;
    public final ChannelVector vector;

    public TrackedValue(ProximityTracker tracker, ChannelVector vector) {
        this.tracker = tracker;
        this.vector = vector;
    }

    /**
     * The first value at least the tracker's threshold past its reference value; null when the
     * channel holds none (the entry is stale and the tracker scans again).
     */
    public final Double getValue() {
        double target = this.tracker.referenceValue + this.tracker.threshold;
        if (this.vector.count == 0 || Double.isNaN(target)) {
            return null;
        }
        double value = this.vector.valueAt(this.vector.findIndex(target, true));
        return value >= target ? Double.valueOf(value) : null;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof TrackedValue && ((TrackedValue) other).vector == this.vector;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(this.vector);
    }
}
