package unnamed;

public final class ResolverOwner {
}
