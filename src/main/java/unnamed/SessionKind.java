package unnamed;

/** What part of a session an export covers; None while nothing is chosen. */
public enum SessionKind {
    None,
    Session,
    Fragment,
    Laps
}
