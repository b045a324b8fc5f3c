package unnamed;

/**
 * A server reply that carries only whether the request succeeded.
 */
public final class Response2 {
    public boolean success;
}
