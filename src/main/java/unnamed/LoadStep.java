package unnamed;

/**
 * Takes the session out of the server's answer to a session request.
 */
public final class LoadStep implements ValueMapper {
    public final SessionDownloadPresenter owner;
    public final int kind;

    public LoadStep(SessionDownloadPresenter owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object apply2(Object value) {
        SessionResponse response = (SessionResponse) value;
        return response != null ? response.session : null;
    }
}
