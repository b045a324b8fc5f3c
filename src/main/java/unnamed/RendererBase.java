package unnamed;

/** A renderer that may bring its own media clock. */
public interface RendererBase {
    /** The renderer's clock, or null when it has none. */
    PlaybackClock getClock();
}
