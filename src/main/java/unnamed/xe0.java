package unnamed;

import java.io.IOException;

/** Encodes a value into a context. */
public interface xe0 {
    void a(Object value, Object context) throws IOException;
}
