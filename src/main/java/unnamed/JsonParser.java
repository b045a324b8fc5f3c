package unnamed;

public abstract class JsonParser {
}
