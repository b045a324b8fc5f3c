package unnamed;

/**
 * Full-box header helpers: the version is the top byte of the version-and-flags word.
 */
public final class FullBoxUtil {
    public static final byte[] constantBytes = new byte[0];

    private FullBoxUtil() {
    }

    public static int parseVersion(int fullBoxWord) {
        return (fullBoxWord >> 24) & 0xFF;
    }
}
