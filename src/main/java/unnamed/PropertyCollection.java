package unnamed;

public final class PropertyCollection {
}
