/*
 * Value object for one slow-motion span. Equality and hashing both use the start, end and divisor,
 * so equal segments always hash alike.
 */
package unnamed;

/**
 * A part of a video played at 1/speedDivisor of normal speed, from startTime to endTime in ms.
 */
public final class SlowMotionSegment {
    public final long startTime;
    public final long endTime;
    public final int speedDivisor;

    public SlowMotionSegment(long startTime, long endTime, int speedDivisor) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.speedDivisor = speedDivisor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || SlowMotionSegment.class != obj.getClass()) {
            return false;
        }
        SlowMotionSegment other = (SlowMotionSegment) obj;
        return startTime == other.startTime && endTime == other.endTime && speedDivisor == other.speedDivisor;
    }

    @Override
    public final int hashCode() {
        // Folds the three fields together with the multiplier 31; Long.hashCode mixes the high and
        // low halves of each time.
        return ((Long.hashCode(startTime) * 31) + Long.hashCode(endTime)) * 31 + speedDivisor;
    }
}
