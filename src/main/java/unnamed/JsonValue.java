package unnamed;

public abstract class JsonValue {
}
