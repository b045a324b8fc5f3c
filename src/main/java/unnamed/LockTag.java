package unnamed;

/** The marker a sparse map stores in place of a deleted value. */
public final class LockTag {
    public static final Object lock = new Object();

    private LockTag() {
    }
}
