package unnamed;

/** The butt cap: the line ends square at its last point. */
public final class DefaultCap extends CapBase {
    public DefaultCap() {
        super(0, null, null);
    }
}
