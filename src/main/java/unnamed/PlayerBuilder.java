package unnamed;

public final class PlayerBuilder {
}
