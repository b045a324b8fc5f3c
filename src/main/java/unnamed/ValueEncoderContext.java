package unnamed;

import java.io.IOException;

/** Takes the one primitive a value encoder writes. */
public interface ValueEncoderContext {
    ValueEncoderContext encodeString(String value) throws IOException;

    ValueEncoderContext encodeBoolean(boolean value) throws IOException;
}
