package unnamed;

public final class SerializerUtil {
}
