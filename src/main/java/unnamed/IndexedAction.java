package unnamed;

public final class IndexedAction {
}
