/*
 * Checked exception that carries a Play services Status and takes its message from the status code
 * and status message.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {
    public final Status status;

    public StatusException(Status status) {
        super(formatMessage(status));
        this.status = status;
    }

    // Builds "<code>: <message>", with an empty message when none is set.
    private static String formatMessage(Status status) {
        int code = status.getStatusCode();
        String message = status.getStatusMessage();
        if (message == null) {
            message = "";
        }
        // The builder is sized exactly: the code's digits, two for the separator, and the message;
        // code 7 with message timeout gives "7: timeout".
        int codeLength = String.valueOf(code).length();
        int messageLength = String.valueOf(message).length();
        StringBuilder sb = new StringBuilder(codeLength + 2 + messageLength);
        sb.append(code);
        sb.append(": ");
        sb.append(message);
        return sb.toString();
    }
}
