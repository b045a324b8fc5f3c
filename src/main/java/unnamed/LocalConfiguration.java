package unnamed;

public final class LocalConfiguration {
}
