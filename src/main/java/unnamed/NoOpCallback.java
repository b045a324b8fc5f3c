package unnamed;

/**
 * No-op callback stub.
 */
public final class NoOpCallback implements Callback {
}
