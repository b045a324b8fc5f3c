package unnamed;

/** The single "no result" value a Mapper returns when it has nothing to give back. */
public final class Unit {
    public static final Unit INSTANCE = new Unit();

    private Unit() {
    }

    @Override
    public final String toString() {
        return "kotlin.Unit";
    }
}
