/*
 * Plain mutable holder: a success flag and four strings, all public and unset until assigned.
 */
package unnamed;

public final class MessageResponse {
    public boolean success;
    public String messageId;
    public String message;
    public String screenName;
    public String email;
}
