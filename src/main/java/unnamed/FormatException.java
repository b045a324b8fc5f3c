package unnamed;

/**
 * This exception is thrown when trying to decode or encode something that
 * can't be encoded properly.
 *
 */
public final class FormatException extends Exception {

  /**
   * Constructs a new encoding exception.
   *
   * @param message Message.
   * @param format  Reference value.
   */
  public FormatException(final String message, final AudioFormat format) {
    // The message and format are joined by one space. A null format prints as "null".
    super(message + " " + format);
  }

  /**
   * Creates a "Unhandled format" exception.
   *
   * @param format The format which is not handled correctly.
   */
  public FormatException(final AudioFormat format) {
    this("Unhandled input format:", format);
  }
}
