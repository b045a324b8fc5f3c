package unnamed;

public final class IndexedTask {
}
