package unnamed;

public final class CacheContext {
}
