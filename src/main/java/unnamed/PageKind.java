package unnamed;

/** The pages of the live screen. */
public enum PageKind {
    Camera,
    Timer,
    Gauges,
    Position
}
