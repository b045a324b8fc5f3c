/*
 * Checked I/O exception type that adds no fields or behaviour of its own.
 */
package unnamed;

import java.io.IOException;

public final class FileIoException extends IOException {
}
