/*
 * Splits CSS-like text held in an AtomReader into tokens and moves the reader's position forward
 * as it goes. readToken first skips whitespace and block comments. It then returns an identifier
 * run or, failing that, a single character, and it returns null at the end of input. The
 * StringBuilder passed in is cleared and reused as scratch on each call.
 */
package unnamed;

import java.util.regex.Pattern;

public final class CssTokenizer {
    public static final Pattern VOICE_PATTERN = Pattern.compile("\\[voice=\"([^\"]*)\"\\]");
    /**
     * Matches a number with an optional fraction and a px, em or % unit; for example "1.5em" gives
     * "1.5" and "em". ".5px" also matches, but "5.px" does not.
     */
    public static final Pattern UNIT_PATTERN = Pattern.compile("^((?:[0-9]*\\.)?[0-9]+)(px|em|%)$");
    public final AtomReader patternScratch = new AtomReader();
    public final StringBuilder scratch = new StringBuilder();

   public static String readIdentifier(AtomReader atomReader, StringBuilder preservedTextBuilder) {
      preservedTextBuilder.setLength(0);
      int position = atomReader.position;
      int limit = atomReader.limit;
      boolean done = false;
      while (position < limit && !done) {
         char ch = (char) atomReader.data[position];
         // Letters, digits and the characters # - . _ continue the run, and any other byte ends
         // it, so an empty string comes back when the first byte is not one of them.
         if ((ch < 'A' || ch > 'Z') && ((ch < 'a' || ch > 'z') && ((ch < '0' || ch > '9') && ch != '#' && ch != '-' && ch != '.' && ch != '_'))) {
            done = true;
         } else {
            position++;
            preservedTextBuilder.append(ch);
         }
      }
      atomReader.skipBytes(position - atomReader.position);
      return preservedTextBuilder.toString();
   }

   public static String readToken(AtomReader atomReader, StringBuilder preservedTextBuilder) {
      skipWhitespaceAndComments(atomReader);
      if (atomReader.bytesLeft() == 0) {
         return null;
      }
      String readIdentifier = readIdentifier(atomReader, preservedTextBuilder);
      // An empty identifier means the next byte is punctuation such as "{"; that byte is consumed
      // and returned on its own.
      return !readIdentifier.isEmpty() ? readIdentifier : "" + ((char) atomReader.readUnsignedByte());
   }

   public static void skipWhitespaceAndComments(AtomReader atomReader) {
      boolean skipping = true;
      while (atomReader.bytesLeft() > 0 && skipping) {
         byte[] data = atomReader.data;
         int position = atomReader.position;
         char ch = (char) data[position];
         if (ch == '\t' || ch == '\n' || ch == '\f' || ch == '\r' || ch == ' ') {
            atomReader.skipBytes(1);
         } else {
            int limit = atomReader.limit;
            int scan = position + 2;
            if (scan <= limit && data[position] == 47 && data[position + 1] == 42) {
               // Skip past the closing "*/", or up to the limit if the comment is not closed.
               while (scan + 1 < limit) {
                  if ((char) data[scan] == '*' && (char) data[scan + 1] == '/') {
                     limit = scan + 2;
                     break;
                  }
                  scan++;
               }
               atomReader.skipBytes(limit - atomReader.position);
            } else {
               skipping = false;
            }
         }
      }
   }
}
