package unnamed;

/**
 * The body of a login: the credentials of one account kind and the device's home call.
 */
public final class SignUpRequest {
    public String languageCode;
    public String email;
    public String appleUserId;
    public String password;
    public String googleToken;
    public String googleToken2;
    public String appleToken;
    public boolean onlyCheckStatus;
    public DeviceInfo homeCall;
}
