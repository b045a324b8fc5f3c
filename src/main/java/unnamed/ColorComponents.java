package unnamed;

/** The channels of an ARGB color int. */
public final class ColorComponents {
    private ColorComponents() {
    }

    public static int red(int color) {
        return (color >> 16) & 0xff;
    }

    public static int green(int color) {
        return (color >> 8) & 0xff;
    }
}
