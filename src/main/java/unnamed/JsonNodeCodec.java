package unnamed;

/**
 * Reads and writes one JSON node. Subclasses supply both directions.
 */
public abstract class JsonNodeCodec {
    public JsonNodeCodec() {
    }

    public abstract JsonValue readNode(com.fasterxml.jackson.core.base.b parser);

    public abstract void writeNode(com.fasterxml.jackson.databind.util.a generator, Object node);

    // Overload for subclasses; the argument is not used.
    public JsonNodeCodec(int i) {
    }
}
