package unnamed;

public final class DecodeContext {
}
