package unnamed;

/** How the user signs in. */
public enum AccountType {
    None,
    EmailPassword,
    Google,
    Apple
}
