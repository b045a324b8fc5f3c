package unnamed;

/** Where DelegateAdapter.writeMessage writes a length-delimited field's tag and length. */
public interface ProtoWriter {
    void writeTag(int fieldNumber, int wireType) throws IntegerOverflowException;

    void writeLength(int length) throws IntegerOverflowException;
}
