package unnamed;

/** The listener that a host-bound MotionPair adds to its host. */
public final class OwnerListener {
    public final MotionPair owner;

    public OwnerListener(MotionPair owner) {
        this.owner = owner;
    }
}
