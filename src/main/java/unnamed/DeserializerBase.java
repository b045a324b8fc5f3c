package unnamed;

public final class DeserializerBase {
}
