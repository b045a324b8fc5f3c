package unnamed;

public final class PropertyLabel {
}
