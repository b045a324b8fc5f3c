package unnamed;

public final class ShuffleOrder {
}
