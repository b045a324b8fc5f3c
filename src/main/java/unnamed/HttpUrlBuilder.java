package unnamed;

public final class HttpUrlBuilder {
}
