package unnamed;

public abstract class TextBasedDeserializer {
}
