/*
 * Holds one value fixed at construction and returns that same reference from every get() call.
 */
package unnamed;

public final class ConstantSupplier implements oi0 {
  public final Object value;

  public ConstantSupplier(final Object value) {
    this.value = value;
  }

  @Override
  public Object get() {
    return value;
  }
}
