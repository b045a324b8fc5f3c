package unnamed;

import java.io.IOException;

/**
 * Thrown when parsing of data failed.
 */
public class ParsingException extends IOException {

    /**
     * Creates a new instance for malformed content that wraps the given cause.
     *
     * @param message Message describing the cause of the exception.
     * @param cause The exception that caused the failure.
     * @return The created exception.
     */
    public static ParsingException wrap(
                    String message,
                    RuntimeException cause
                    ) {
        // The content is marked as malformed and the cause is kept. dataType is always 1 here.
        return new ParsingException(
            message,
            cause,
            /* contentIsMalformed= */ true,
            /* dataType= */ 1);
        }

    /**
     * Creates a new instance with the specified message, without a cause and
     * with the content not marked as malformed.
     *
     * @param message Message describing the cause of the exception.
     * @return The created exception.
     */
    public static ParsingException create(
                    String message
                    ) {
        return new ParsingException(
            message,
            /* cause= */ null,
            /* contentIsMalformed= */ false,
            /* dataType= */ 1);
        }

    /**
     * Both flags are final, so each is set only once, here.
     */
    public ParsingException(String message, Throwable cause, boolean contentIsMalformed, int dataType) {
        super(message, cause);
            this.contentIsMalformed = contentIsMalformed;
            this.dataType = dataType;
            }

    @Override
    public String getMessage() {
        // The flags are added after any message. For example, "bad" becomes "bad
        // {contentIsMalformed=true, dataType=1}". With a null message, only the braces part is
        // returned.
        String superMessage = super.getMessage();
        return (superMessage != null ? superMessage + " " : "")
            + "{contentIsMalformed="
            + contentIsMalformed
            + ", dataType="
            + dataType
            + "}";
        }
    
    public final int dataType;
    
    public final boolean contentIsMalformed;
    
    }
