package unnamed;

/**
 * A channel of a session's channel list (ChannelMap kind 2): its selector and flags, bit 1 marking
 * it disabled, and the placement vector of its device where one is known.
 */
public final class ChannelRef {
    public final DeviceSelector2 selector;
    public final int flags;
    public final boolean enabled;
    public Vector3 vector;

    public ChannelRef(DeviceSelector2 selector, int flags) {
        this.selector = selector;
        this.flags = flags;
        this.enabled = (flags & 1) == 0;
    }
}
