package unnamed;

/** The callback that a host-bound MotionPair registers under its host's id. */
public final class OwnerCallback {
    public final MotionPair owner;
    public final int kind;

    public OwnerCallback(MotionPair owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
