/*
 * Holds one mutable TimestampedLabel reference named session.
 */
package unnamed;

public final class SessionHolder {
    public TimestampedLabel session;
}
