/*
 * Immutable pair of a name string and a value string.
 */
package unnamed;

public class NameValuePair2 {
    public final String name;
    public final String value;

    public NameValuePair2(String key, String val) {
        this.name = key;
        this.value = val;
    }
}
