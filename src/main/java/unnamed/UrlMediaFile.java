package unnamed;

public final class UrlMediaFile {
}
