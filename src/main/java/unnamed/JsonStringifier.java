package unnamed;

import com.valrinia.lib.json.impl.JsonObjectWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Turns a JSON tree into its text.
 */
public final class JsonStringifier {
    public static final JsonStringifier INSTANCE = new JsonStringifier();

    public final String write(TreeEmitter emitter) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        JsonObjectWriter writer = new JsonObjectWriter(new HashMap(), out);
        emitter.bindItem(writer.writer, null);
        writer.close();
        return out.toString("UTF-8");
    }
}
