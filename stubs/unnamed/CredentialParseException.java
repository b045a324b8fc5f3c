// Stand-in for the Google ID library's token parsing error: a Google ID credential whose data lacks its id or token.
package unnamed;

public final class CredentialParseException extends Exception {
    public CredentialParseException(Throwable cause) {
        super(cause);
    }
}
