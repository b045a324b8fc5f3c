package unnamed;

public abstract class ContextualDeserializer2 {
}
