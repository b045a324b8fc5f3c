package unnamed;

/** Something stamped with a time, in milliseconds. */
public class Timestamped {
    public final long timestamp;

    public Timestamped(long timestamp) {
        this.timestamp = timestamp;
    }
}
