package unnamed;

/** Live playback settings of a media item; unset values take the player's defaults. */
public final class LiveConfig {
    public final long targetOffsetMs = Core.TIME_UNSET;
    public final long minOffsetMs = Core.TIME_UNSET;
    public final long maxOffsetMs = Core.TIME_UNSET;
    public final float minPlaybackSpeed = -Float.MAX_VALUE;
    public final float maxPlaybackSpeed = -Float.MAX_VALUE;
}
