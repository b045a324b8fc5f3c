package unnamed;

public final class DeserConfig {
}
