package unnamed;

/**
 * Thrown when no decoder can be set up for a format; diagnosticInfo is the codec's diagnostic
 * string, when it gave one.
 */
public final class DecoderInitException extends Exception {
    public final String diagnosticInfo;

    public DecoderInitException(String message, Throwable cause, String diagnosticInfo) {
        super(message, cause);
        this.diagnosticInfo = diagnosticInfo;
    }
}
