package unnamed;

/**
 * Once the folder listers are fresh, copies the file into the media store folder of the album key
 * in the background; the result is whether the copy was made.
 */
public final class MetadataResultCallback implements ValueMapper {
    public final MediaLoader loader;
    public final String albumKey;
    public final MediaFile file;
    public final int taskType;

    public MetadataResultCallback(MediaLoader loader, String albumKey, MediaFile file, int taskType) {
        this.loader = loader;
        this.albumKey = albumKey;
        this.file = file;
        this.taskType = taskType;
    }

    @Override
    public final Object apply2(Object input) {
        return AsyncResult.submit((ChannelCache) loader.settings, new CancellableTask(loader, albumKey, file, taskType));
    }
}
