package unnamed;

public final class EmptySerializerMap {
}
