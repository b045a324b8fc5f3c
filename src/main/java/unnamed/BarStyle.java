package unnamed;

/** The scrim colours of a system bar over light and over dark content; transparent by default. */
public final class BarStyle {
    public int lightScrim;
    public int darkScrim;

    public final int getScrim(boolean isDark) {
        return isDark ? darkScrim : lightScrim;
    }
}
