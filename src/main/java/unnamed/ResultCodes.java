package unnamed;

public final class ResultCodes {
}
