package unnamed;

import java.io.IOException;

/**
 * Thrown when a server answers with a content type that the player cannot read.
 */
public final class InvalidContentTypeException extends IOException {
    public final String contentType;

    public InvalidContentTypeException(String contentType) {
        super("Invalid content type: " + contentType);
        this.contentType = contentType;
    }
}
