package unnamed;

/** Card shadow geometry: cos 45 degrees, the share of the corner radius a shadow pads. */
public final class ShadowConstants {
    public static final double shadowMultiplier = Math.cos(Math.toRadians(45.0));
    public static final int shadowOffset = 0;

    private ShadowConstants() {
    }
}
