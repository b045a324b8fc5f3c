/*
 * Mutable pair holding an enabled flag and a long timestamp.
 */
package unnamed;

public final class FlagWithTime {
    public boolean enabled;
    public long timestamp;
}
