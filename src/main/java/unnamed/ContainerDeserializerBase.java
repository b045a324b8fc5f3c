package unnamed;

public abstract class ContainerDeserializerBase {
}
