package unnamed;

/** A source of media that the player can prepare; it knows the item it plays. */
public abstract class MediaSourceBase extends SourceRef {
    public final MediaItem mediaItem;

    protected MediaSourceBase(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }
}
