package unnamed;

/** A message that knows its encoded size under a codec. */
public interface SerializableMessage {
    int serializedSize(MessageCodec codec);
}
