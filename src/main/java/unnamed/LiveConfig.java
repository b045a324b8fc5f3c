package unnamed;

public final class LiveConfig {
}
