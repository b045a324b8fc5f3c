package unnamed;

/**
 * Root of the JSON tree types; every tree node is a {@link JsonValue}.
 */
public abstract class JsonNode {
}
