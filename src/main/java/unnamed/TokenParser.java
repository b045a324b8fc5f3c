package unnamed;

public final class TokenParser {
}
