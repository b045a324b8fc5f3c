package unnamed;

public final class BufferParser {
}
