package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in account: its identity, the session cookie the server handed out, and the
 * "login" preferences they are kept in.
 */
public final class LoginManager {
    public final AppContainer owner;
    public final ContextSupplier contextSupplier;
    public InputContentHolder prefs;
    public AccountType accountType;
    public boolean loggedIn;
    public String screenName;
    public String email;
    public String appleUserId;
    public String password;
    public String sessionCookie;
    public String userId;
    public String userToken;
    public String googleToken;
    public Object session;
    /** The screens shown the login state, told of each change persist writes. */
    public final MediaSeekIndex track = new MediaSeekIndex(2);

    public LoginManager(Context context, AppContainer owner) {
        this.owner = owner;
        this.contextSupplier = new ContextSupplier(context, 1);
    }

    /** Writes the account fields back to the "login" preferences. */
    public void persist() {
        SharedPreferences.Editor editor = ((SharedPreferences) prefs.target).edit();
        editor.putString("screenName", screenName);
        editor.putString("email", email);
        editor.putString("appleUserId", appleUserId);
        editor.putString("password", password);
        editor.putString("cookie", sessionCookie);
        editor.putBoolean("loggedIn", loggedIn);
        editor.putString("accountType", accountType == null ? null : accountType.name());
        editor.apply();
        if (track.samples != null) {
            for (Object reference : new java.util.ArrayList(track.samples)) {
                Object listener = ((java.lang.ref.WeakReference) reference).get();
                if (listener != null) {
                    ((Notifiable) listener).notifyChanged();
                }
            }
        }
    }

    /** Ends the session: the server refused it, so the user must log in again. */
    public void clear() {
        loggedIn = false;
        sessionCookie = null;
        persist();
    }

    /** Forgets the account altogether. */
    public void clearCredentials() {
        screenName = null;
        email = null;
        appleUserId = null;
        password = null;
        userId = null;
        userToken = null;
        googleToken = null;
        session = null;
        accountType = AccountType.None;
        clear();
    }
}
