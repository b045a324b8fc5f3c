package unnamed;

/**
 * A text colour set on a label element.
 */
public final class ColorSpec {
    public final int color;

    public ColorSpec(int color) {
        this.color = color;
    }
}
