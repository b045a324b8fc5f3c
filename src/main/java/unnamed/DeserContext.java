package unnamed;

public final class DeserContext {
}
