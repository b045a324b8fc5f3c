/*
 * A checked exception carrying a message; the violations argument is only passed to l01.k and is
 * not kept.
 */
package unnamed;

public final class ValidationException extends Exception {


    public ValidationException(String message, SeekMapEmpty violations) {
        super(message);

        l01.k(violations);
    }

}
