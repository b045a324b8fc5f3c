package unnamed;

public final class ElementCallback {
}
