package unnamed;

public final class VideoFile {
}
