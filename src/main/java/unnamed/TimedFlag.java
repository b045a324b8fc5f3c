/*
 * Mutable pair of a timestamp and a dirty flag, with no behavior.
 */
package unnamed;

public final class TimedFlag {
    public long timestamp;
    public boolean dirty;
}
