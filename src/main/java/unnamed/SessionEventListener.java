package unnamed;

/** Receives the events of a media source's DRM sessions; the player's sources send none. */
public interface SessionEventListener {
}
