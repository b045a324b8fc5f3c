package unnamed;

/** The options a sign-in client is built with. */
public final class SignInConfig {
}
