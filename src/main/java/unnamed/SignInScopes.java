/*
 * Holds a shared BufferUtil built with 2, and its static initializer also builds profile and email
 * Scope objects.
 */
package unnamed;

import com.google.android.gms.common.api.Scope;

public abstract class SignInScopes {
    public static final BufferUtil DEFAULT_OPTIONS;

    static {
        DEFAULT_OPTIONS = new BufferUtil(2);
        new Scope("profile", 1);
        new Scope("email", 1);
    }
}
