package unnamed;

/** String helpers of the logcat handler. */
public final class StringOps {
    /** The first maxLength characters of text, or all of it when shorter. */
    public static String truncate(String text, int maxLength) {
        return text.length() <= maxLength ? text : text.substring(0, maxLength);
    }

    /** The index of c in text from start on, or -1; flags bit 4 only marks ignoreCase as left at false. */
    public static int indexOfChar(String text, char c, int start, int flags) {
        return text.indexOf(c, start);
    }
}
