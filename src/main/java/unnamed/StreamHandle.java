package unnamed;

/** A handle on an open stream, kept by the holder built from it. */
public interface StreamHandle {
}
