package unnamed;

/**
 * Where a capture session's timed segments are written.
 */
public interface WritableByteChannel2 {
    void write(SessionFilter filter);
}
