/*
 * Holds one string value; the static indexKey is Integer.toString(0, 36), which is "0".
 */
package unnamed;

public final class StringTag {
    public static final String indexKey;
    public final String value;

    static {
        String tag = Durations.libraryName;
        indexKey = Integer.toString(0, 36);
    }

    public StringTag(String str) {
        this.value = str;
    }
}
