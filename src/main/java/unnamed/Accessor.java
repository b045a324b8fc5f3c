package unnamed;

public final class Accessor {
}
