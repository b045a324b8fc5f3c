package unnamed;

/** The compare-and-set helper of the chained futures: field updates through Unsafe. */
public final class AtomicHelper {
    public static final UnsafeAtomicsAccessor helper = new UnsafeAtomicsAccessor();
}
