package unnamed;

/** The natural ordering (NATURAL, INSTANCE) and its reverse (REVERSE, nullOrder). */
public final class FieldSpec extends ReversibleComparator2 {
    public static final FieldSpec NATURAL = new FieldSpec(0);
    public static final FieldSpec INSTANCE = NATURAL;
    public static final FieldSpec REVERSE = new FieldSpec(3);
    public static final FieldSpec nullOrder = REVERSE;

    public FieldSpec(int kind) {
        super(kind);
    }
}
