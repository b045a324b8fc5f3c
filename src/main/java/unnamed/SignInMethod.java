/*
 * Ways a user may sign in, with None for no sign-in method.
 */
package unnamed;

public enum SignInMethod {
    None,
    EmailPassword,
    Google,
    Apple
}
