package unnamed;

public final class ReadContext {
}
