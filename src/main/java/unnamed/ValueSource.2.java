package unnamed;

/**
 * Source of a value.
 *
 */
public interface ValueSource {

  /**
   * Returns the future of this source.
   *
   * @return Future object.
   */
  ValueFuture getValueSource();

  /**
   * Obtains the value of this source.
   *
   * @return Value object.
   */
  Object getValue();
}
