package unnamed;

/** The identity sign-in client's state: the session id its service calls carry. */
public final class SignInClient {
    public final String sessionId;

    public SignInClient(String sessionId) {
        this.sessionId = sessionId;
    }
}
