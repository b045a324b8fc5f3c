package unnamed;

/** Told by ChannelStateManager when the channels it requested have been updated. */
public interface Overlay {
    void onChannelsUpdated(boolean changed);
}
