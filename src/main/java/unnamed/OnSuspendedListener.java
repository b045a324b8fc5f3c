/*
 * Declares one no-argument callback, onSuspended, for implementers to act on.
 */
package unnamed;

public interface OnSuspendedListener {
    void onSuspended();
}
