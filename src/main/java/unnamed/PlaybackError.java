package unnamed;

/**
 * A playback failure: errorCode is the player's error code, type 1 marks a renderer failure, and
 * rendererFormatSupport is how well that renderer supported the format.
 */
public final class PlaybackError extends Exception {
    public final int errorCode;
    public final int type;
    public final int rendererFormatSupport;

    public PlaybackError(String message, Throwable cause, int errorCode, int type, int rendererFormatSupport) {
        super(message, cause);
        this.errorCode = errorCode;
        this.type = type;
        this.rendererFormatSupport = rendererFormatSupport;
    }
}
