package unnamed;

/**
 * A Base64 variant that binary JSON values are read in.
 */
public final class BinaryVariant {
    public static final BinaryVariant MIME_NO_LINEFEEDS = new BinaryVariant("MIME-NO-LINEFEEDS");

    public final String name;

    public BinaryVariant(String name) {
        this.name = name;
    }
}
