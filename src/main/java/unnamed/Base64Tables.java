/*
 * Keeps the 64 characters of the standard Base64 alphabet as bytes in ALPHABET, filled once at
 * class initialization from PresenterBase.of(...).data.
 */
package unnamed;

public abstract class Base64Tables {
   public static final byte[] ALPHABET;

   static {
      // Forces the companion's class initialization.
      EncoderCompanion companion = EncoderCompanion.INSTANCE;
      ALPHABET = PresenterBase.of("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;
      PresenterBase.of("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
   }
}
