package unnamed;

/**
 * The last step of a recalculation chain: once the step before it is done, the session's
 * settings are written to its fragment again (TaggedDelegate.createChain). kind names the chain
 * it ends (2 an orientation edit, 3 a reset, 4 a gauge source); all do the same.
 */
public final class SessionUpdateStep implements ValueMapper {
    public final TaggedDelegate owner;
    public final RaceSession session;
    public final int kind;

    public SessionUpdateStep(TaggedDelegate owner, RaceSession session, int kind) {
        this.owner = owner;
        this.session = session;
        this.kind = kind;
    }

    @Override
    public final Object apply2(Object value) {
        return owner.createChain(session);
    }
}
