package unnamed;

/**
 * Thrown when the audio output cannot be set up.
 */
public final class AudioSinkInitException extends Exception {
    public AudioSinkInitException(String message, Throwable cause) {
        super(message, cause);
    }
}
