package unnamed;

public final class StreamReaderThread {
}
