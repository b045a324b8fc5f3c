package unnamed;

public final class TypeDescriptor {
}
