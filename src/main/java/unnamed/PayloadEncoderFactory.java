/*
 * Single-method factory that turns a Request into a CodecHolder and may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface PayloadEncoderFactory {
    CodecHolder createEncoder(Request request) throws IOException;
}
