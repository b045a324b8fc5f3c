package unnamed;

/** A plugin whose loads run on its own service host. */
public final class HostedPlugin {
    public final ChannelCache serviceHost;
    /** The folder that holds the image of fileRef. */
    public java.io.File directory;
    public ChannelInfo2 fileRef;

    public HostedPlugin(ChannelCache serviceHost) {
        this.serviceHost = serviceHost;
    }
}
