package unnamed;

/**
 * A JSON array or object node; it keeps the factory it was made by.
 */
public abstract class JsonContainer extends SerializableValue {
    public final JsonNodeFactory factory;

    public JsonContainer(JsonNodeFactory factory) {
        this.factory = factory;
    }

    @Override
    public String asText() {
        return "";
    }
}
