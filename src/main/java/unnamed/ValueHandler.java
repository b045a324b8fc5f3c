package unnamed;

public final class ValueHandler {
}
