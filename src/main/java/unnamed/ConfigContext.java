package unnamed;

public final class ConfigContext {
}
