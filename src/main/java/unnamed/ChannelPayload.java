package unnamed;

/** The payload of an overlay view that shows one channel: the channel's id. */
public final class ChannelPayload {
    public final int channelId;

    public ChannelPayload(int channelId) {
        this.channelId = channelId;
    }
}
