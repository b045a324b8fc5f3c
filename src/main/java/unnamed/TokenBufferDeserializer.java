/*
 * Deserializes into a `TokenBuffer` obtained from the context via `m0`. If the parser is not on a
 * `FIELD_NAME`, it calls `o0` once and returns the buffer. Otherwise it calls `U`, then calls `o0`
 * for each consecutive field-name token returned by `g0`, and requires the loop to stop on
 * `END_OBJECT` before calling `y`. Any `Throwable`, checked ones included, leaves the method
 * unchanged through `sneakyThrow`.
 */
package unnamed;

import com.fasterxml.jackson.databind.util.TokenBuffer;

public final class TokenBufferDeserializer extends AbstractScalarDeserializer
{
    public TokenBufferDeserializer(final Class vc) {
        super(vc);
    }

    @Override
    public Object deserialize(final JsonParser parser, final DeserializationContext ctxt) {
        try {
            final TokenBuffer result = ctxt.m0(parser);
            if (!parser.hasToken(JsonToken.FIELD_NAME)) {
                result.o0(parser);
                return result;
            }
            result.U();
            JsonToken t;
            do {
                result.o0(parser);
                t = parser.g0();
            } while (t == JsonToken.FIELD_NAME);
            if (t != JsonToken.END_OBJECT) {
                // Any token other than `END_OBJECT` after the last field name, such as a
                // `START_ARRAY`, ends with the error `Z0` builds.
                throw DeserializationContext.Z0(ctxt.t, JsonToken.END_OBJECT, "Expected END_OBJECT after copying contents of a JsonParser into TokenBuffer, got " + t);
            }
            result.y();
            return result;
        }
        catch (final Throwable thrown) {
            // Rethrows the original throwable as is, with no wrapping.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public int n() {
        return 5;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is erased and never checked at run time, and T is inferred as
        // `RuntimeException` at the call site, so a checked exception passes through without a
        // throws clause.
        throw (T) thrown;
    }
}
