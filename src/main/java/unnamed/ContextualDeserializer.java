package unnamed;

public interface ContextualDeserializer {
}
