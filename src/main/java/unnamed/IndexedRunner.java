package unnamed;

/** One of the handlers that a host-bound MotionPair keeps for its owner, chosen by kind. */
public final class IndexedRunner {
    public final MotionPair owner;
    public final int kind;

    public IndexedRunner(MotionPair owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
