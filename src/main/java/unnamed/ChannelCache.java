package unnamed;

public final class ChannelCache {
}
