package unnamed;

public final class SerializerMaps {
}
