/*
 * Name with an optional value; kind is 1 for the two-argument form and 2 for a name alone.
 */
package unnamed;

public final class LabeledText {
	public final String value;
	public final String name;
	public final int kind;

	public LabeledText(String text, String unit) {
		name = text;
		value = unit;
		kind = 1;
	}

	public LabeledText(String label) {
		name = label;
		value = null;
		kind = 2;
	}
}
