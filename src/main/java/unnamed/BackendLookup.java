package unnamed;

public final class BackendLookup {
}
