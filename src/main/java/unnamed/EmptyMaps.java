package unnamed;

public final class EmptyMaps {
}
