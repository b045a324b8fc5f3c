/*
 * Declares a single release callback for objects that have something to give back.
 */
package unnamed;

public interface Releasable2 {
    void release();
}
