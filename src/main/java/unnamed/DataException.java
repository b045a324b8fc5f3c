/*
 * Checked exception carrying a message and optionally a cause.
 */
package unnamed;

public final class DataException extends Exception {
	public DataException(String message) {
		super(message);
	}

	public DataException(String message, Throwable cause) {
		super(message, cause);
	}
}
