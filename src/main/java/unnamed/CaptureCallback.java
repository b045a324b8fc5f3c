package unnamed;

/**
 * One video on a camera: where it lies on the camera, the addresses of the video, its
 * low-resolution copy and thumbnail, its size in bytes, its last change in ms (Long.MAX_VALUE when
 * unknown), and the flag the media list parse reads from its file name.
 */
public final class CaptureCallback {
    public final String cameraKey;
    public final String path;
    public final String videoUrl;
    public final String lrvUrl;
    public final String thumbnailUrl;
    public final String directory;
    public final String name;
    public final long size;
    public final long lastModified;
    public final boolean isGoPro;

    public CaptureCallback(String cameraKey, String path, String videoUrl, String lrvUrl, String thumbnailUrl, String directory, String name, long size, long lastModified, boolean isGoPro) {
        this.cameraKey = cameraKey;
        this.path = path;
        this.videoUrl = videoUrl;
        this.lrvUrl = lrvUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.directory = directory;
        this.name = name;
        this.size = size;
        this.lastModified = lastModified;
        this.isGoPro = isGoPro;
    }
}
