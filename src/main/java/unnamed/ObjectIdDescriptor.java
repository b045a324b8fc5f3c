package unnamed;

public final class ObjectIdDescriptor {
}
