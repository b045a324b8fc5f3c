package unnamed;

/** CBOR data could not be decoded. */
public class CborException extends Exception {
    public CborException(String message) {
        super(message);
    }
}
