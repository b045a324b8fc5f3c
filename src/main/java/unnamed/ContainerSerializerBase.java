package unnamed;

public final class ContainerSerializerBase {
}
