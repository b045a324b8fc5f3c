/*
 * Carries a single success flag, which defaults to false.
 */
package unnamed;

public final class SuccessResponse {
    public boolean success;
}
