package unnamed;

public final class BuiltInSerializerProvider {
    /**
     * The index of the first char at or after startIndex that is one of chars, or -1; ignoreCase
     * also matches the other case of a char.
     */
    public static int indexOfAny(CharSequence text, char[] chars, int startIndex, boolean ignoreCase) {
        for (int i = Math.max(startIndex, 0); i < text.length(); i++) {
            char c = text.charAt(i);
            for (char match : chars) {
                if (c == match || ignoreCase && (Character.toUpperCase(c) == Character.toUpperCase(match)
                        || Character.toLowerCase(c) == Character.toLowerCase(match))) {
                    return i;
                }
            }
        }
        return -1;
    }
}
