package unnamed;

public final class TrackOverlay {
    public TrackOverlay(ThemeResources theme, int alpha, boolean b) {
    }
}
