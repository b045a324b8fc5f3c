package unnamed;

/**
 * Loads the thumbnail of a file that is not fetched over HTTP.
 */
public final class MetadataLoadTask extends BaseWorker {
    public final MediaLoader loader;
    public final MediaFile file;

    public MetadataLoadTask(MediaLoader loader, MediaFile file) {
        this.loader = loader;
        this.file = file;
    }

    @Override
    public final void doWork() {
        finishWith(loader.getThumbnail(file), null);
    }
}
