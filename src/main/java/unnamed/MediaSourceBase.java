package unnamed;

public final class MediaSourceBase {
}
