package unnamed;

public final class SingleCharMatcher extends AbstractCharMatcher {
    public final char target;

    public SingleCharMatcher(char target) {
        this.target = target;
    }

    @Override
    public boolean matches(char item) {
        return item == target;
    }

    /**
     * Prints the char as four hex digits after a backslash and u, filled from the right one nibble
     * at a time. For 'A' the digits are 0041.
     */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder("CharMatcher.is('");
        char[] array = new char[6];
        array[0] = '\\';
        array[1] = 'u';
        int n = 0;
        char target = this.target;

        for(; n < 4; target = (char)(target >> 4)) {
            int p = target & 15;
            array[5 - n] = "0123456789ABCDEF".charAt(p);
            ++n;
        }

        result.append(String.copyValueOf(array));
        result.append("')");
        return result.toString();
    }
}
