package unnamed;

import java.io.IOException;

/**
 * Opens a JSON read: the holder carries the parser and the deserializers to read it with.
 */
public interface ParserSource {
    CharacteristicHolder open() throws IOException;
}
