package unnamed;

public final class ElementFactory {
}
