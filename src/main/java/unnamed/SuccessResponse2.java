package unnamed;

/** A server reply that says only whether the request succeeded. */
public final class SuccessResponse2 {
    public boolean success;
}
