/*
 * Produces random 128-bit tokens from one shared SecureRandom, encoded as Base64 text for use in
 * URLs.
 */
package unnamed;

import android.util.Base64;

import java.security.SecureRandom;

public abstract class RandomTokens {
   public static final SecureRandom random = new SecureRandom();

   public static String generateToken() {
      byte[] tokenBytes = new byte[16];
      random.nextBytes(tokenBytes);
      // URL-safe, no padding, no line wrap
      return Base64.encodeToString(tokenBytes, 11);
   }
}
