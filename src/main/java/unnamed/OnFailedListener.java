/*
 * Declares one no-argument callback, onFailed, for implementers to act on.
 */
package unnamed;

public interface OnFailedListener {
    void onFailed();
}
