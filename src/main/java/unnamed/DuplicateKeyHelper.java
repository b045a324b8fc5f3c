/*
 * Holds one key with two clashing values and builds the exception for them, e.g. key a with values
 * 1 and 2 gives "Multiple entries with same key: a=1 and a=2".
 */
package unnamed;

public final class DuplicateKeyHelper {

	public final Object key;
	public final Object value;
	public final Object otherValue;

	public DuplicateKeyHelper(Object key, Object value, Object otherValue) {
		super();
		this.key = key;
		this.value = value;
		this.otherValue = otherValue;
	}

	public final IllegalArgumentException duplicateKeyException() {
		String s1 = String.valueOf(key);
		String s2 = String.valueOf(value);
		String s3 = String.valueOf(key);
		String s4 = String.valueOf(otherValue);
		return new IllegalArgumentException("Multiple entries with same key: " + s1 + "=" + s2 + " and " + s3 + "=" + s4);
	}

}
