package unnamed;

/** A clock of media time that can play at a speed (its PlayerError parameters). */
public interface PlaybackClock {
    long getPositionUs();

    PlayerError getStream();

    void setStream(PlayerError parameters);

    /** Whether it is the player's own clock rather than one a renderer brings. */
    default boolean isLocalClock() {
        return false;
    }
}
