package unnamed;

/**
 * One band of a colour gradient: values from lower to upper take color; index is its place.
 */
public final class ColorStop {
    public double lower;
    public double upper;
    public final int index;
    public final int color;

    public ColorStop(double lower, double upper, int index, int color) {
        this.lower = lower;
        this.upper = upper;
        this.index = index;
        this.color = color;
    }
}
