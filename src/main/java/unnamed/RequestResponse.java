package unnamed;

/** The answer to a credential request: the credential the provider gave. */
public final class RequestResponse {
    public final Object credential;

    public RequestResponse(Object credential) {
        this.credential = credential;
    }
}
