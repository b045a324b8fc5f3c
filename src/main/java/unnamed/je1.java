package unnamed;

/** A value written as a protobuf enum: its number j. */
public abstract class je1 {
    public final int j;

    public je1(int j) {
        this.j = j;
    }
}
