package unnamed;

/**
 * A component of a value: the kind it is stored as and the scale that stored numbers are divided by.
 */
public final class Conversion {
    public final int kind;
    public final double scale;

    public Conversion(int kind, double scale) {
        this.kind = kind;
        this.scale = scale;
    }
}
