package unnamed;

/**
 * Thrown when writing to the audio output fails; errorCode is the code the output returned.
 */
public final class AudioWriteException extends Exception {
    public final int errorCode;

    public AudioWriteException(int errorCode) {
        super("AudioTrack write failed: " + errorCode);
        this.errorCode = errorCode;
    }
}
