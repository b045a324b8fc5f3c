package unnamed;

/** A player that tells which commands (by number) it can run now. */
public interface CommandPlayer {
    boolean isCommandAvailable(int command);
}
