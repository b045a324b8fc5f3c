package unnamed;

public final class Core {
}
