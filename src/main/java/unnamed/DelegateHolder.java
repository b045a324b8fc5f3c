/*
 * Mutable holder of a single Payload reference, null until set.
 */
package unnamed;

public final class DelegateHolder {
  public Payload delegate;
}
