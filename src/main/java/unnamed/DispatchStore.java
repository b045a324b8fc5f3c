package unnamed;

public final class DispatchStore {
}
