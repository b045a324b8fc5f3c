/*
 * Describes the alphabet of a text encoding whose size fixes the bits per character: the
 * constructor derives those bits, how many characters and bytes make one whole chunk, and the
 * index mask. It keeps a 128-entry ASCII decode table, which the two-argument constructor builds
 * from the characters. Equality and hashing use only the characters and the alternate flag, never
 * the name.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class EncodingAlphabet {
   public final String name;
   public final char[] chars;
   public final int bitsPerChar;
   public final int charsPerChunk;
   public final int bytesPerChunk;
   public final int mask;
   public final byte[] decodeTable;
   public final boolean alternate;

   public EncodingAlphabet(String name, char[] chars) {
      this(name, chars, buildDecodeTable(chars), false);
   }

   // maps each ASCII character to its index in the alphabet, -1 if absent
   private static byte[] buildDecodeTable(char[] chars) {
      byte[] table = new byte[128];
      Arrays.fill(table, (byte)-1);

      for(int i = 0; i < chars.length; ++i) {
         char c = chars[i];
         // The range check must come before indexing table[c], which has only 128 slots; a
         // repeated character would be given two indexes, so decoding could not be unique.
         if (c >= 128) {
            Preconditions.throwIllegalArgument(FeatureRegistry.format("Non-ASCII character: %s", c));
            throw null;
         }
         if (table[c] != -1) {
            Preconditions.throwIllegalArgument(FeatureRegistry.format("Duplicate character: %s", c));
            throw null;
         }
         table[c] = (byte)i;
      }

      return table;
   }

   public EncodingAlphabet(String name, char[] chars, byte[] decodeTable, boolean alternate) {
      this.name = name;
      Objects.requireNonNull(chars);
      this.chars = chars;

      try {
         // An ArithmeticException from log2 is rethrown as IllegalArgumentException naming the bad
         // length.
         this.bitsPerChar = FragmentBase.log2(chars.length);
      } catch (ArithmeticException e) {
         throw new IllegalArgumentException("Illegal alphabet length " + chars.length, e);
      }

      int trailingZeros = Integer.numberOfTrailingZeros(this.bitsPerChar);
      // Shift binds looser than minus, so this is 1 << (3 - trailingZeros); for 64 characters,
      // bitsPerChar 6 gives charsPerChunk 4 and bytesPerChunk 3, since 4 × 6 = 24 bits = 3 bytes.
      this.charsPerChunk = 1 << 3 - trailingZeros;
      this.bytesPerChunk = this.bitsPerChar >> trailingZeros;
      this.mask = chars.length - 1;
      this.decodeTable = decodeTable;
      boolean[] validPadding = new boolean[this.charsPerChunk];

      for(int i = 0; i < this.bytesPerChunk; ++i) {
         validPadding[AnnotationMapBuilder.divideCeiling(i * 8, this.bitsPerChar)] = true;
      }

      this.alternate = alternate;
   }

   @Override
   public final boolean equals(Object o) {
      if (o instanceof EncodingAlphabet) {
         EncodingAlphabet other;
         if (this.alternate == (other = (EncodingAlphabet)o).alternate && Arrays.equals(this.chars, other.chars)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      return Arrays.hashCode(this.chars) + (this.alternate ? 1231 : 1237);
   }

   @Override
   public final String toString() {
      return this.name;
   }
}
