package unnamed;

/** A CBOR item is not of the type asked for. */
public final class TypeException extends CborException {
    public TypeException(String message) {
        super(message);
    }
}
