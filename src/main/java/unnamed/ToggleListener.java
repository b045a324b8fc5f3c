/*
 * Receives one call that turns playback on or off.
 */
package unnamed;

public interface ToggleListener {
    void setPlaybackEnabled(boolean enabled);
}
