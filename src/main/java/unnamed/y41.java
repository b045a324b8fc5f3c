package unnamed;

public final class y41 {
}
