package unnamed;

public final class LogSettings {
}
