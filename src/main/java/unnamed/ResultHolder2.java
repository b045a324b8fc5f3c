/*
 * Mutable holder for one Track2 result, which is null until a caller sets it.
 */
package unnamed;

public final class ResultHolder2 {
    public Track2 result;
}
