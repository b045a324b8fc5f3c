package unnamed;

/**
 * The player's listener for its renderers, audio focus, surfaces and progress: it hands each
 * event to the player core and its players.
 */
public final class Session2 {
    public final Core core;
    public final PlayerCore player;
    public final Core errorListener;

    public Session2(Core core, PlayerCore player) {
        this.core = core;
        this.player = player;
        this.errorListener = core;
    }
}
