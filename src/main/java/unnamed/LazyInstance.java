package unnamed;

public final class LazyInstance {
}
