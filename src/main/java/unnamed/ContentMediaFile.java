package unnamed;

public final class ContentMediaFile {
}
