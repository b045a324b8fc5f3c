package unnamed;

import java.util.Comparator;

/**
 * A comparison chain: each step compares one pair of values until one differs, and sign() gives
 * the result. START is the active chain; once a step differs the chain becomes LESS or GREATER,
 * which ignore every further step.
 */
public abstract class ComparatorFactory {
    public static final ComparatorFactory START = new ComparisonResults();
    public static final ComparatorFactory defaultInstance = START;
    public static final ComparatorFactory LESS = new ConstantValue(-1);
    public static final ComparatorFactory GREATER = new ConstantValue(1);
    public static final ComparatorFactory EQUAL = START;

    public abstract int sign();

    public abstract ComparatorFactory compareInts(int left, int right);

    public abstract ComparatorFactory compareBooleans(boolean left, boolean right);

    public abstract ComparatorFactory compareObjects(Object left, Object right, Comparator comparator);

    public abstract ComparatorFactory compareBooleansReversed(boolean left, boolean right);
}
