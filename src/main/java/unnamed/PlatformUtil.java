package unnamed;

import org.conscrypt.Conscrypt;

/**
 * Checks on the Conscrypt library found at run time.
 */
public final class PlatformUtil {
    private PlatformUtil() {
    }

    /** Whether Conscrypt is version 2.1.0 or later, the first with the calls the platform makes. */
    public static boolean isVersionSupported() {
        Conscrypt.Version version = Conscrypt.version();
        if (version == null) {
            return false;
        }
        return version.major() != 2 ? version.major() > 2 : version.minor() >= 1;
    }
}
