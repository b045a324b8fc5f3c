/*
 * Holds the auth screen's form fields and flags, saves and restores them through a state bundle,
 * and turns numbered actions from buttons into mode changes, sign-ins or navigation. Each change
 * that affects the screen calls updateForm, which asks the activity to redraw. isActionEnabled
 * mirrors perform's checks, so a button is enabled only when its action would proceed. Signing in
 * writes the account to the shared login manager, persists it, then returns a result and closes.
 */
package unnamed;

import com.valrinia.app.ui.auth.AuthActivity;

/**
 * Presenter of the login and register screen. mode 1 shows the login form and mode 2 the register
 * form; the email fields are the primary ones, and showAlternate swaps in the other method.
 */
public final class AuthFormState extends PresenterBase {
    public final AppContainer container;
    public final ActivityNavigator navigator;
    public final AuthActivity activity;
    public int mode = 1;
    public boolean loading;
    public boolean showAlternate;
    public boolean externalRegister;
    public boolean termsAgreed;
    public String message;
    public String email;
    public String password;
    public String secondEmail;
    public String secondPassword;
    public String name;
    public Task worker;

    public AuthFormState(AppContainer container, ActivityNavigator navigator, AuthActivity activity) {
        super(12);
        this.container = container;
        this.navigator = navigator;
        this.activity = activity;
    }

    @Override
    public final boolean restoreState(CoStateBundle args, CoStateBundle savedState) {
        // Saved state wins over the launch arguments; with neither, fields keep their current
        // values.
        CoStateBundle state = savedState != null ? savedState : args;
        if (state != null) {
            mode = state.bundle.getInt("mode", 1);
            showAlternate = state.bundle.getBoolean("showAlternate", false);
            externalRegister = state.bundle.getBoolean("externalRegister", false);
            termsAgreed = state.bundle.getBoolean("termsAgreed", false);
            email = state.bundle.getString("email");
            secondEmail = state.bundle.getString("secondEmail");
            name = state.bundle.getString("name");
            message = state.bundle.getString("message");
        }
        // An email still missing after restore is prefilled from the stored login.
        if (email == null) {
            email = container.loginManager.email;
        }
        return true;
    }

    @Override
    public final CoStateBundle saveState() {
        // The passwords are not written, so after recreation they start null and login or register
        // stay disabled until they are entered again.
        CoStateBundle state = container.createSaveState();
        state.putInt("mode", mode);
        state.putBoolean("showAlternate", showAlternate);
        state.putBoolean("externalRegister", externalRegister);
        state.putBoolean("termsAgreed", termsAgreed);
        state.putString("email", email);
        state.putString("secondEmail", secondEmail);
        state.putString("name", name);
        state.putString("message", message);
        return state;
    }

    @Override
    public final void onResume() {
        updateForm(false);
    }

    /** Login with an external account is offered first only while the email form is not asked for. */
    public final boolean isExternalLogin() {
        return false;
    }

    public final boolean isExternalRegister() {
        return externalRegister;
    }

    public final void setMode(int mode) {
        this.mode = mode;
        // Switching forms clears the message, so a login error is not shown on the register form.
        message = null;
        updateForm(true);
    }

    public final void updateForm(boolean finishing) {
        activity.updateViews(finishing);
    }

    public final boolean canLogin() {
        // Whitespace-only fields count as empty, and no action is allowed while loading.
        return !loading && !isEmpty(email) && !isEmpty(password);
    }

    public final boolean canRegister() {
        return !loading && termsAgreed && !isEmpty(secondEmail) && !isEmpty(secondPassword) && !isEmpty(name);
    }

    /** Stores the email account as the logged-in one; the network client signs in with it. */
    public final void signIn(String accountEmail, String accountPassword, String screenName) {
        LoginManager loginManager = container.loginManager;
        // The email doubles as the user id, and any earlier session cookie is dropped before the
        // account is marked logged in and persisted.
        loginManager.email = accountEmail;
        loginManager.userId = accountEmail;
        loginManager.password = accountPassword;
        if (screenName != null) {
            loginManager.screenName = screenName;
        }
        loginManager.accountType = AccountType.EmailPassword;
        loginManager.sessionCookie = null;
        loginManager.loggedIn = true;
        loginManager.persist();
        // Persisting comes before setResult and close, so the stored login is written before the
        // screen goes away.
        navigator.setResult(container.createSaveState());
        navigator.close();
    }

    /** External (Google) accounts need the sign-in service, which this build does not have. */
    public final void signInExternal() {
        updateForm(true);
    }

    public final void perform(int action) {
        // Action numbers: 0 register, 4 login, 1 and 5 external sign-in, 2 password reset, 3
        // register form, 6 toggles the alternate method, 7 turns externalRegister off.
        switch (action) {
            case 0:
                // Register and login check canRegister and canLogin again here, so calling perform
                // directly cannot sign in with incomplete fields.
                if (canRegister()) {
                    signIn(secondEmail, secondPassword, name);
                }
                return;
            case 1:
            case 5:
                signInExternal();
                return;
            case 2: {
                CoStateBundle args = container.createSaveState();
                // The current login email is handed to the reset screen as resetEmail.
                args.putString("resetEmail", email);
                navigator.startActivity(args, com.valrinia.app.ui.auth.AuthResetActivity.class);
                return;
            }
            case 3:
                setMode(2);
                return;
            case 4:
                if (canLogin()) {
                    signIn(email, password, null);
                }
                return;
            case 6:
                showAlternate = !showAlternate;
                updateForm(false);
                return;
            case 7:
                externalRegister = false;
                updateForm(false);
                return;
            // Any number not listed, such as 8, turns externalRegister on.
            default:
                externalRegister = true;
                updateForm(false);
        }
    }

    public final boolean isActionEnabled(int action) {
        switch (action) {
            case 0:
                return canRegister();
            case 4:
                return canLogin();
            default:
                // Every other action, including 1 and 5, is enabled whenever nothing is loading.
                return !loading;
        }
    }

    private static boolean isEmpty(String s) {
        // trim makes a value such as "  " count as empty, like null.
        return s == null || s.trim().isEmpty();
    }
}
