package unnamed;

public final class NullValueException {
}
