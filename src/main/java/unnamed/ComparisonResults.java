/*
 * Maps comparison results to the shared LESS, EQUAL and GREATER instances of ComparatorFactory.
 * This instance reports sign 0, and each compare method returns the outcome of that single
 * comparison alone.
 */
package unnamed;

import java.util.Comparator;

public final class ComparisonResults extends ComparatorFactory {

	public static ComparatorFactory fromSign(int sign) {
		if (sign < 0) {
			return ComparatorFactory.LESS;
		}
		return sign > 0 ? ComparatorFactory.GREATER : ComparatorFactory.EQUAL;
	}

	@Override
	public final int sign() {
		return 0;
	}

	@Override
	public final ComparatorFactory compareInts(int left, int right) {
		return fromSign(Integer.compare(left, right));
	}

	@Override
	public final ComparatorFactory compareBooleans(boolean left, boolean right) {
		return fromSign(Boolean.compare(left, right));
	}

	@Override
	public final ComparatorFactory compareObjects(Object obj1, Object obj2, Comparator comparator) {
		int result = comparator.compare(obj1, obj2);
		return fromSign(result);
	}

	@Override
	public final ComparatorFactory compareBooleansReversed(boolean left, boolean right) {
		// The arguments are swapped, so (false, true) yields GREATER where compareBooleans gives
		// LESS.
		return fromSign(Boolean.compare(right, left));
	}
}
