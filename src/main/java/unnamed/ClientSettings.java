package unnamed;

/** A service's settings for its clients: whether it is on, its retry counts and delays. */
public final class ClientSettings {
    public ChannelSpec channelSpec;
    public boolean enabled;
    public boolean active;
    public int count;
    public int level;
    public int code;
}
