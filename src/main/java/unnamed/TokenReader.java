package unnamed;

public final class TokenReader {
}
