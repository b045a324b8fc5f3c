package unnamed;

/** A motion event reported to an animated view; type is a single bit such as 1, 2, 4 or 8. */
public final class Motion {
    public final int type;

    public Motion(int type) {
        this.type = type;
    }
}
