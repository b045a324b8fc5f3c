package unnamed;

/**
 * A screen that shows a stored session: its app, navigator and folder, and the startup steps it
 * hears of.
 */
public interface SessionHost {
    AppContainer getServices();

    ActivityNavigator getNavigator();

    String getSessionPath();

    void onStartupReady(AppStartupState handle, StartupMode mode);

    void onStartupAccepted(StartupMode mode);

    void onStartupDeclined(StartupMode mode);
}
