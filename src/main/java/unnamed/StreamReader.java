/*
 * Single-method reader into a byte range that declares six checked exception types.
 */
package unnamed;

public interface StreamReader {
    int read(byte[] buffer, int offset, int length) throws ReadException, StreamException, SourceException, InputException, TransferException, DataReadException;
}
