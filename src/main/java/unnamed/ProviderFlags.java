package unnamed;

/**
 * Whether the BouncyCastle JSSE provider is on the class path.
 */
public final class ProviderFlags {
    public static final boolean supported;

    static {
        boolean found;
        try {
            Class.forName("org.bouncycastle.jsse.provider.BouncyCastleJsseProvider", false, ProviderFlags.class.getClassLoader());
            found = true;
        } catch (ClassNotFoundException | LinkageError e) {
            found = false;
        }
        supported = found;
    }

    private ProviderFlags() {
    }
}
