package unnamed;

import java.util.Set;

/**
 * Runs the sign-in step of a connection: the sign-in client (listener) reports its result, the
 * account goes to the API manager, and the sign-in client is then finished.
 */
public final class SignInCoordinator {
    public final ApiManager apiManager;
    public final SignInClient2 listener;
    public final Set accounts;

    public SignInCoordinator(ApiManager apiManager, SignInClient2 listener, Set accounts) {
        this.apiManager = apiManager;
        this.listener = listener;
        this.accounts = accounts;
    }
}
