package unnamed;

/**
 * The body of an account registration.
 */
public final class RegisterRequest {
    public String languageCode;
    public String email;
    public String appleUserId;
    public String password;
    public String googleToken;
    public String googleToken2;
    public String appleToken;
    public String screenName;
}
