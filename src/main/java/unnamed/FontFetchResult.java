package unnamed;

public final class FontFetchResult {
}
