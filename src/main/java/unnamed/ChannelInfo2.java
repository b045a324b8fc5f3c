package unnamed;

public final class ChannelInfo2 {
}
