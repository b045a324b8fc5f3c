package unnamed;

public final class ElementSource {
}
