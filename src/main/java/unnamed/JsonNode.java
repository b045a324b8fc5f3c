package unnamed;

public final class JsonNode {
}
