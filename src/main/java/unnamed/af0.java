package unnamed;

/** An {@link EncodingException} thrown by the protobuf writer. */
public final class af0 extends EncodingException {
    public af0(String message) {
        super(message);
    }
}
