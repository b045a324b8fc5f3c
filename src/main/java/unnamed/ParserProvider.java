/*
 * Builds a parser over the stored JSON text. The text is encoded as UTF-8, a stream factory makes
 * a read context over those bytes, and a stream parser is built from that context with the
 * factory's flags and canonicalizers. The parser gets a fresh object mapper as its codec and is
 * returned with the store's name index in one holder.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Opens a JSON read of a store. Kind 1 reads the given JSON text with the store's deserializers.
 */
public final class ParserProvider implements ParserSource {
    public final JsonStore store;
    public final String json;
    public final int kind;

    public ParserProvider(JsonStore store, String json, int kind) {
        this.store = store;
        this.json = json;
        this.kind = kind;
    }

    @Override
    public CharacteristicHolder open() throws IOException {
        byte[] data = json.getBytes(StandardCharsets.UTF_8);
        JsonStreamFactory factory = new JsonStreamFactory(null);
        WriteContext context = factory.createWriteContext(JsonStreamFactory.createContext(data), true);
        JsonParser parser = new StreamParser(context, data, data.length)
                .constructParser(factory.writeFlags, factory.codec, factory.nameCanonicalizer, factory.symbolCanonicalizer, factory.readFlags);
        parser.setCodec(new ObjectMapper(null, 0));
        return new CharacteristicHolder(store.nameIndex, parser);
    }
}
