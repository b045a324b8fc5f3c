package unnamed;

public final class Dashboard {
}
