package unnamed;

/** Finds what the app knows about a media file; catalog holds the remote files' downloads. */
public final class MediaLookup {
    public MediaCatalog catalog;
}
