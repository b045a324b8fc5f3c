package unnamed;

/**
 * Subtype of ValueProvider: a source of a value.
 */
public interface ValueSource extends ValueProvider {

  /**
   * Returns the future of this source; none of its own unless an implementation has one.
   *
   * @return Future object.
   */
  default ValueFuture getValueSource() {
    return Timeline.EMPTY;
  }

  /**
   * Obtains the value of this source.
   *
   * @return Value object.
   */
  default Object getValue() {
    return get();
  }
}
