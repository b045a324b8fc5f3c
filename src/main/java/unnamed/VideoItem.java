package unnamed;

import java.util.List;

/**
 * A row of the video list: type 0 a video file, 1 the placeholder of an empty folder, 4 the prompt
 * for storage access. A video row carries its metadata event and thumbnail once they are loaded,
 * and the sessions recorded beside it.
 */
public final class VideoItem {
    public final int type;
    public final MediaFile file;
    public Event2 event;
    public AspectSize thumbnail;
    public List sessions;

    public VideoItem(int type, MediaFile file) {
        this.type = type;
        this.file = file;
    }

    /** True for a file of this device's file system. */
    public boolean isLocal() {
        return file != null && file.isLocal();
    }
}
