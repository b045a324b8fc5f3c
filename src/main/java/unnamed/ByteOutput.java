package unnamed;

/** Receives length bytes of an array from offset. */
public interface ByteOutput {
    void b(int offset, int length, byte[] bytes) throws IntegerOverflowException;
}
