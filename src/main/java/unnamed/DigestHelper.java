package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The MD5 digest (null where the platform lacks it) and the digits its hex text is written with. */
public final class DigestHelper {
    public static final MessageDigest DIGEST;
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    static {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            digest = null;
        }
        DIGEST = digest;
    }
}
