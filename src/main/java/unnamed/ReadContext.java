package unnamed;

import java.util.HashMap;

/**
 * The deserialization context of a mapper. The blank one only keeps the deserializers found;
 * each read gets a context of its own made from it, with the config and the parser.
 */
public final class ReadContext extends DeserializationContext {

    public ReadContext() {
        super(null, null, new HashMap());
    }

    public ReadContext(ReadContext base, ObjectMapperConfig config) {
        super(config, null, base.deserializers);
    }

    public ReadContext(ReadContext base, ObjectMapperConfig config, JsonParser parser) {
        super(config, parser, base.deserializers);
    }
}
