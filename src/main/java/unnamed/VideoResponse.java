package unnamed;

/**
 * The server's answer to a video request: the video's entry.
 */
public final class VideoResponse {
    public MetaEntry video;
}
