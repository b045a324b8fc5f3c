/*
 * IOException whose message can carry extra details from subclasses and an optional path;
 * getRawMessage returns the message without that decoration.
 */
package unnamed;

import java.io.IOException;

public abstract class DetailedIOException extends IOException {

    public Marker2 path;

    public DetailedIOException(String message) {
        super(message);
    }

    public DetailedIOException(String message, Marker2 path, Throwable cause) {
        super(message, cause);
        this.path = path;
    }

    public String getDetails() {
        return null;
    }

    public final String getRawMessage() {
        return super.getMessage();
    }

    public abstract Object getSource();

    @Override
    public String getMessage() {
        // A null base message becomes "N/A". Details are appended with no separator, and the path
        // follows on a new line, so message "bad" with a path gives "bad", then "\n at ", then the
        // path.
        String message = super.getMessage();
        if (message == null) {
            message = "N/A";
        }
        Marker2 p = this.path;
        String details = getDetails();
        if (p == null && details == null) {
            return message;
        }
        StringBuilder builder = new StringBuilder(100);
        builder.append(message);
        if (details != null) {
            builder.append(details);
        }
        if (p != null) {
            builder.append("\n at ");
            builder.append(p.toString());
        }
        return builder.toString();
    }

    @Override
    public String toString() {
        return getClass().getName() + ": " + getMessage();
    }
}
