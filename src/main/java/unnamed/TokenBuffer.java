package unnamed;

public final class TokenBuffer {
}
