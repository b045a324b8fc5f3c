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

    /** The provider trees are written with: that of the default mapper, with its config. */
    public static BindingSpec provider() {
        ConfiguredWriter writer = MapperDefaults.defaultMapper;
        return new BindingSpec(writer.mapper.serializerProvider, writer.config, null);
    }

    public final String write(TreeEmitter emitter) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        JsonObjectWriter writer = new JsonObjectWriter(new HashMap(), out);
        emitter.bindItem(writer.writer, provider());
        writer.close();
        return out.toString("UTF-8");
    }
}
