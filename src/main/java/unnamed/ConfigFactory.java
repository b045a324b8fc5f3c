package unnamed;

/** Values for building a media item's clipping; kind records which builder asked for them. */
public final class ConfigFactory {
    public final int kind;
    public long startPositionMs;
    public long endPositionMs = Long.MIN_VALUE;
    public boolean relativeToLiveWindow;
    public boolean relativeToDefaultPosition;
    public boolean startsAtKeyFrame;

    public ConfigFactory(int kind) {
        this.kind = kind;
    }
}
