/*
 * Token class whose loading runs PaintFactory.create and Tags.key; equals is true only for the
 * same instance, and hashCode always throws NullPointerException.
 */
package unnamed;

public final class EmptyToken {
	static {
		PaintFactory.create(0, 1, 2, 3, 4);
		Tags.key(5);
		Tags.key(6);
	}
	// Comparing two instances is unsupported and throws.
	@Override
	public final boolean equals(final Object other) {
		if (this == other) {
			return true;
		}
		if (other instanceof EmptyToken) {
			throw null;
		}
		return false;
	}
	@Override
	public final int hashCode() {
		throw null;
	}
}
