package unnamed;

public final class BaseConfig {
}
