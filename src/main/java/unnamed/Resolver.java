package unnamed;

public final class Resolver {
}
