package unnamed;

/** A stored value of a channel at a position along the session. */
public final class DataEntry {
    public final double position;
    public final Object value;

    public DataEntry(double position, Object value) {
        this.position = position;
        this.value = value;
    }
}
