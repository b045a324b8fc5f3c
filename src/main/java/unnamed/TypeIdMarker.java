package unnamed;

public final class TypeIdMarker {
}
