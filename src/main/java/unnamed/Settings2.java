package unnamed;

/**
 * The player's audio output, built from its builder. idleMillis counts how long it has been idle;
 * the controller's state records a request to release the output.
 */
public final class Settings2 {
    public final AudioSinkBuilder builder;
    public final Controller controller = new Controller();
    public long idleMillis;

    public Settings2(AudioSinkBuilder builder) {
        this.builder = builder;
    }

    /** Holds the output's state. */
    public static final class Controller {
        public Object state = new PlayerState();
    }
}
