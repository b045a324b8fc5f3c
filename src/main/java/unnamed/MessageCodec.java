package unnamed;

/** Writes the fields of a message to a writer. */
public interface MessageCodec {
    void write(Object message, DelegateAdapter writer) throws IntegerOverflowException;
}
