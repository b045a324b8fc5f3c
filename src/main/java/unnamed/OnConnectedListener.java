/*
 * Declares one no-argument callback, onConnected, for implementers to act on.
 */
package unnamed;

public interface OnConnectedListener {
    void onConnected();
}
