package unnamed;

public final class ConfigFactory {
}
