package unnamed;

public final class MismatchedInputException {
}
