package unnamed;

import java.io.IOException;
import java.util.Map;

/**
 * Kind 0 is the fallback for a type with no encoder and always fails; kind 1 writes a map entry
 * as a message with the key under tag 1 and the value under tag 2.
 */
public final class MapEntryEncoder implements GaugeEditorContract {
    public final int kind;

    public MapEntryEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public void encode(Object value, Object context) throws IOException {
        if (kind == 0) {
            throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
        }
        Map.Entry entry = (Map.Entry) value;
        DataEncoder encoder = (DataEncoder) context;
        encoder.add(ProtobufWriter.KEY_DESCRIPTOR, entry.getKey());
        encoder.add(ProtobufWriter.VALUE_DESCRIPTOR, entry.getValue());
    }
}
