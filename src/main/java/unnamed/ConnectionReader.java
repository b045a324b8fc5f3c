package unnamed;

/** Reads the device's connection state for a {@link ConnectionState2}. */
public interface ConnectionReader {
}
