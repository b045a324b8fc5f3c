package unnamed;

/** A supplier, under the short name its implementations use. */
public interface oi0 extends ValueSupplier {
}
