package unnamed;

/** A piece of media for the player: its id, what part to play, where it is and what it is. */
public final class MediaItem {
    public final String mediaId;
    public final ClippingConfig clipping;
    public final LocalConfiguration localConfiguration;
    public final LiveConfig liveConfig;
    public final MediaMetadata metadata;
    public final RequestMetadata requestMetadata;

    public MediaItem(String mediaId, ClippingConfig clipping, LocalConfiguration localConfiguration, LiveConfig liveConfig,
            MediaMetadata metadata, RequestMetadata requestMetadata) {
        this.mediaId = mediaId;
        this.clipping = clipping;
        this.localConfiguration = localConfiguration;
        this.liveConfig = liveConfig;
        this.metadata = metadata;
        this.requestMetadata = requestMetadata;
    }
}
