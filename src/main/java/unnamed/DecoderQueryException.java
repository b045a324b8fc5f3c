package unnamed;

/** Thrown when the device's decoders cannot be listed. */
public final class DecoderQueryException extends Exception {
    public DecoderQueryException(Throwable cause) {
        super("Failed to query underlying media codecs", cause);
    }
}
