package unnamed;

/** The same run-time {@link ProtoField} as {@link ProtobufAnnotation}, under the name some encoders use. */
public final class ProtoFieldImpl extends ProtobufAnnotation {
    public ProtoFieldImpl(int tag) {
        super(tag);
    }
}
