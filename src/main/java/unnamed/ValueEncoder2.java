package unnamed;

import java.io.IOException;

/** Encodes a value into a context (a {@link DataEncoder} for object encoders). */
public interface ValueEncoder2 {
    void encode(Object value, Object context) throws IOException;
}
