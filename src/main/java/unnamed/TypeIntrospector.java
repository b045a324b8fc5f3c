package unnamed;

public final class TypeIntrospector {
}
