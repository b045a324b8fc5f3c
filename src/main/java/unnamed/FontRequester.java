package unnamed;

public final class FontRequester {
}
