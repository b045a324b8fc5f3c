package unnamed;

/** PlaybackParameters under the name the player code passes them by: a speed at normal pitch. */
public final class PlayerError extends PlaybackParameters {
    public PlayerError(float speed) {
        super(speed, 1f);
    }
}
