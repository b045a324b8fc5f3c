package unnamed;

public final class Introspector {
}
