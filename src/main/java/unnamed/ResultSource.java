package unnamed;

/** What delivers a sign-in result to the handler that finishes the sign-in screen. */
public interface ResultSource {
}
