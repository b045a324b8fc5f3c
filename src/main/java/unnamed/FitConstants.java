package unnamed;

/** Constants of the FIT file format. */
public final class FitConstants {
    /** The sint8 value that marks a field with no value. */
    public static final Byte DEFAULT_BYTE = (byte) 0x7F;

    private FitConstants() {
    }
}
