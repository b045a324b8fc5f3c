package unnamed;

/** What a startup prompt offers; the session screen handles resuming a live session. */
public enum StartupMode {
    ResumeSession
}
