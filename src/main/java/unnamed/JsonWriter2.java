package unnamed;

/**
 * A parser over tokens that were recorded earlier; advance moves to the next one.
 */
public abstract class JsonWriter2 extends JsonParser {
    public final JsonToken advance() {
        return nextToken();
    }
}
