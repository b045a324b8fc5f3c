/*
 * Record of one video file held on a camera. The constructor passes the download URL, playback
 * URL, folder and name up to RemoteEntry and also keeps them in its own fields, together with
 * size, modification time and the chapter flag.
 */
package unnamed;

/**
 * A video file kept on a camera: downloaded from downloadUrl over the camera's network, and
 * streamed from playbackUrl. cameraUid names the camera that holds it.
 */
public final class EventData extends RemoteEntry {
    public final String cameraUid;
    public final String videoFileId;
    public final String downloadUrl;
    public final String playbackUrl;
    public final String thumbnailUrl;
    public final String folder;
    public final String name;
    public final long size;
    public final long modifiedDate;
    public final boolean chapterFile;

    public EventData(String cameraUid, String videoFileId, String downloadUrl, String playbackUrl, String thumbnailUrl,
            String folder, String name, long size, long modifiedDate, boolean chapterFile) {
        super(downloadUrl, playbackUrl, folder, name);
        this.cameraUid = cameraUid;
        this.videoFileId = videoFileId;
        this.downloadUrl = downloadUrl;
        this.playbackUrl = playbackUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.folder = folder;
        this.name = name;
        this.size = size;
        this.modifiedDate = modifiedDate;
        this.chapterFile = chapterFile;
    }

    /**
     * Every entry of this type reports itself as a video, whatever its name.
     */
    @Override
    public boolean isVideo() {
        return true;
    }

    @Override
    public long length() {
        // Length and modification time come from the values given at construction, not from any
        // file, so they stay the same for the object's life.
        return size;
    }

    @Override
    public long lastModified() {
        return modifiedDate;
    }
}
