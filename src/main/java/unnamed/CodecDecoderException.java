package unnamed;

/**
 * Thrown when a codec fails while decoding; errorCode is the codec's own error code.
 */
public final class CodecDecoderException extends Exception {
    public final int errorCode;

    public CodecDecoderException(Throwable cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }
}
