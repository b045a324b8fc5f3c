/*
 * Holds one Session in a mutable field, which stays null until something assigns it.
 */
package unnamed;

public final class SessionResponse {
    public Session session;
}
