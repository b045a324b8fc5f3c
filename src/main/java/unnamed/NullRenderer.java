package unnamed;

/** A renderer slot that renders nothing (the player's camera motion slot). */
public final class NullRenderer implements PlayerModule {
}
