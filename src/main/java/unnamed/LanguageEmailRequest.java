package unnamed;

/**
 * A request that names an account by email, with the language for the mail the server sends.
 */
public final class LanguageEmailRequest {
    public String languageCode;
    public String email;
}
