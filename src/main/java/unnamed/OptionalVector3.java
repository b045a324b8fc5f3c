/*
 * An optional three-component value. The no-argument form marks it absent and fills x, y and z
 * with NaN, while the three-argument form marks it present.
 */
package unnamed;

public final class OptionalVector3 {
    public final boolean hasValue;
    public final double x;
    public final double y;
    public final double z;

    public OptionalVector3() {
        this.hasValue = false;
        this.x = Double.NaN;
        this.y = Double.NaN;
        this.z = Double.NaN;
    }

    public OptionalVector3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.hasValue = true;
    }
}
