package unnamed;

/**
 * Stores a channel group's cross-correlation delay, in seconds, in the session's data and passes
 * it on (kind 3).
 */
public final class ChannelMapper implements ValueMapper {
    public final int groupId;
    public final int kind;
    public final RaceSession session;

    public ChannelMapper(int groupId, int kind, RaceSession session) {
        this.groupId = groupId;
        this.kind = kind;
        this.session = session;
    }

    @Override
    public Object apply2(Object value) {
        SessionFragment data = session.sessionData;
        data.setPrimary(groupId, ((Float) value).floatValue());
        data.save();
        return value;
    }
}
