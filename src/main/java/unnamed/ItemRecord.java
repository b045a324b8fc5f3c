package unnamed;

/**
 * The startup flow AppStartupState runs, by ordinal: 0 starts the app, 1 starts a live session,
 * 2 runs the session checks to completion, 3 reloads the app's services and data.
 */
public enum ItemRecord {
    StartApp,
    StartSession,
    CompleteSession,
    Reload
}
