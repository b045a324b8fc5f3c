package unnamed;

public final class ElementContext {
}
