package unnamed;

public final class Headers {
}
