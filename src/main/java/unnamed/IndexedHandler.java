package unnamed;

public final class IndexedHandler {
}
