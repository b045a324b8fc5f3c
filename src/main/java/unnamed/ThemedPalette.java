package unnamed;

/**
 * The palette of a dashboard in the current theme: night tells whether the night theme is on.
 */
public final class ThemedPalette {
    public final boolean night;
    public final FetchPolicy palette;

    public ThemedPalette(boolean night, FetchPolicy palette) {
        this.night = night;
        this.palette = palette;
    }
}
