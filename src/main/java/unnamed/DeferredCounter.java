package unnamed;

public final class DeferredCounter {
}
