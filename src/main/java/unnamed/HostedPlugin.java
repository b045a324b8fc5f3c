package unnamed;

/** A plugin whose loads run on its own service host. */
public final class HostedPlugin {
    public final ChannelCache serviceHost;

    public HostedPlugin(ChannelCache serviceHost) {
        this.serviceHost = serviceHost;
    }
}
