package unnamed;

public final class JsonNodeFactory {
}
