package unnamed;

/** Receives the player messages addressed to it. */
public interface MessageTarget {
    void handleMessage(int type, Object payload) throws PlaybackFailure;
}
