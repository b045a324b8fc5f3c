package unnamed;

public final class ErrorResult {
}
