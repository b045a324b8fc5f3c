package unnamed;

/** Starts the downloads of remote videos: it builds the download manager and queues items on it. */
public final class UploadController {
    /** The download manager (read by the hub under this name). */
    public final DownloadManager app;

    public UploadController(AppContainer container) {
        this.app = new DownloadManager(container);
    }

    /**
     * Queues the download of a remote file under name into the session's folder; folder and
     * remoteFolder are the storage folder ids of the download and of its final place.
     */
    public final void enqueue(MediaFile file, String name, String sessionName, int folder, int remoteFolder) {
        if (!(file instanceof RemoteEntry)) {
            return;
        }
        TrackKey key = new TrackKey();
        key.location = ((RemoteEntry) file).url;
        key.sku = name;
        key.name = sessionName;
        key.width = folder;
        key.height = remoteFolder;
        key.enabled = folder != 0;
        this.app.queue.enqueue(key);
        this.app.persistQueue();
        this.app.notifyChanged(true);
        this.app.startNext();
    }
}
