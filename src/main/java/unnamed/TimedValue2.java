/*
 * An immutable pair of a millisecond timestamp and a sequence number.
 */
package unnamed;

public final class TimedValue2 {
    public final long timeMillis;
    public final int sequence;

    public TimedValue2(long timeMillis, int sequence) {
        this.timeMillis = timeMillis;
        this.sequence = sequence;
    }
}
