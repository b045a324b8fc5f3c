package unnamed;

/**
 * A Base64 variant that binary JSON values are read in.
 */
public final class BinaryVariant {
    public final String name;

    public BinaryVariant(String name) {
        this.name = name;
    }
}
