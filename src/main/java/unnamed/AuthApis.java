package unnamed;

/**
 * Defines the Google Sign In API.
 */
public abstract class AuthApis {
    /**
     * Shared descriptor created once at class load, keyed by this name string.
     */
    public static final CharacteristicHolder SIGN_IN_API = new CharacteristicHolder("Auth.GOOGLE_SIGN_IN_API", new BufferUtil(8), new SessionsResponse());
}
