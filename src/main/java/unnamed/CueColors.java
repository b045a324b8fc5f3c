package unnamed;

/** The CEA-608 text colours by index: white, green, blue, cyan, red, yellow, magenta. */
public final class CueColors {
    public static final int[] COLORS = {0xFFFFFFFF, 0xFF00FF00, 0xFF0000FF, 0xFF00FFFF, 0xFFFF0000, 0xFFFFFF00, 0xFFFF00FF};

    private CueColors() {
    }
}
