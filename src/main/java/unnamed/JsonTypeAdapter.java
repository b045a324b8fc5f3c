package unnamed;

import com.valrinia.lib.json.impl.JsonObjectWriter;
import java.io.IOException;

/**
 * Writes one value of a registered class through a JsonObjectWriter.
 */
public abstract class JsonTypeAdapter {
    public abstract void write(Object value, JsonObjectWriter writer) throws IOException;
}
