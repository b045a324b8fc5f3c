package unnamed;

/**
 * The last step of a session's state chain (kind 0): once the recorder has run the channel calls,
 * the session's stored data is brought up to date and the result is passed on.
 */
public final class StateMapper implements ValueMapper {
    public final TaggedDelegate owner;
    public final RaceSession session;
    public final int kind;

    public StateMapper(TaggedDelegate owner, RaceSession session, int kind) {
        this.owner = owner;
        this.session = session;
        this.kind = kind;
    }

    @Override
    public Object apply2(Object value) {
        session.updateSessionData();
        return value;
    }
}
