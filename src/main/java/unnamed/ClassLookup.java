package unnamed;

public final class ClassLookup {
}
