/*
 * Turns the current JSON value into a byte[] by trying, in turn, a base64 string, an embedded
 * byte[], an array of numbers and finally single-value handling through deserializeSingleOrArray.
 * Array elements are collected in chunks from a BooleanBuffer builder cached on the context, and
 * mergeArrays joins two arrays end to end.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class ByteArrayDeserializer extends ContextualArrayDeserializer {

    @Override
    public final Object deserialize(JsonParser parser, DeserializationContext context)
            throws IOException {
        JsonToken token = parser.currentToken();
        if (token == JsonToken.VALUE_STRING) {
            // Base64 errors are reported with the offending text; any other parse failure is
            // swallowed and the token is tried by the checks below.
            try {
                return parser.getBinaryValue(context.getBase64Variant());
            } catch (ParseFailure | DeserializationExceptions e) {
                String message = e.getRawMessage();
                if (message.contains("base64")) {
                    context.reportFailure(byte[].class, parser.getText(), message, new Object[0]);
                    throw null;
                }
            }
        }

        if (token == JsonToken.VALUE_EMBEDDED_OBJECT) {
            Object value = parser.getEmbeddedObject();
            // An embedded null yields null, and an embedded value that isn't a byte[] falls
            // through to the later checks.
            if (value == null) {
                return null;
            }
            if (value instanceof byte[]) {
                return (byte[]) value;
            }
        }

        if (parser.isExpectedStartArrayToken()) {
            CacheContext cacheContext = context.getCacheContext();
            // The builder is created once per cache context and reused by later calls; allocate
            // hands out the first chunk to fill.
            if (cacheContext.buffer == null) {
                cacheContext.buffer = new BooleanBuffer(1);
            }
            BooleanBuffer builder = (BooleanBuffer) cacheContext.buffer;
            byte[] chunk = (byte[]) builder.allocate();
            int i = 0;
            try {
                JsonToken elementToken;
                while ((elementToken = parser.nextToken()) != JsonToken.END_ARRAY) {
                    byte value;
                    if (elementToken == JsonToken.VALUE_NUMBER_INT) {
                        value = parser.getByteValue();
                    } else if (elementToken != JsonToken.VALUE_NULL) {
                        value = parseByteElement(parser, context);
                    } else if (nullProvider != null) {
                        // A provided null value skips the element.
                        nullProvider.getNullValue(context);
                        continue;
                    } else {
                        // Without a null provider a null element is checked against the context
                        // and, if allowed, stored as 0.
                        verifyNullAllowed(context);
                        value = 0;
                    }
                    // A full chunk is handed to the builder, which returns a fresh one, so i
                    // counts positions within the current chunk only.
                    if (i >= chunk.length) {
                        chunk = (byte[]) builder.appendCompletedBlock(i, chunk);
                        i = 0;
                    }
                    chunk[i++] = value;
                }
            } catch (Exception e) {
                // The failing element's index across all chunks is the builder's nextIndex plus
                // the position in the current chunk.
                throw DeserializationExceptions.from(e, chunk, builder.nextIndex + i);
            }
            // finish joins the completed chunks with the first i bytes of the current one.
            return (byte[]) builder.finish(i, chunk);
        }
        return (byte[]) deserializeSingleOrArray(parser, context);
    }

    @Override
    public Object mergeArrays(Object existing, Object incoming) {
        // Appends incoming after existing, e.g. {1, 2} and {3} give {1, 2, 3}.
        int existingLength = ((byte[]) existing).length;
        int incomingLength = ((byte[]) incoming).length;
        byte[] merged = Arrays.copyOf((byte[]) existing, existingLength + incomingLength);
        System.arraycopy(incoming, 0, merged, existingLength, incomingLength);
        return merged;
    }

    public ByteArrayDeserializer(ContextualArrayDeserializer base, NullValueProvider nullProvider,
                                 Boolean unwrapSingle) {
        super(base, nullProvider, unwrapSingle);
    }

    public ByteArrayDeserializer(Class<?> valueClass) {
        super(valueClass);
    }

    @Override
    public Object createEmptyArray() {
        return new byte[0];
    }

    @Override
    public int n() {
        return 11;
    }

    @Override
    public Object deserializeSingle(JsonParser parser, DeserializationContext context)
            throws IOException {
        JsonToken token = parser.currentToken();
        if (token == JsonToken.VALUE_NUMBER_INT) {
            // The scalar is promoted to a one-element byte array.
            return new byte[]{parser.getByteValue()};
        }
        // A null token becomes the provider's empty value when a provider exists, otherwise null
        // after verifyNullAllowed; every other token is reported as wrong for the component type.
        if (token == JsonToken.VALUE_NULL) {
            if (nullProvider != null) {
                nullProvider.getNullValue(context);
                return (byte[]) getEmptyValue(context);
            }
            verifyNullAllowed(context);
            return null;
        }
        context.reportWrongToken(j.getComponentType(), parser);
        throw null;
    }

    @Override
    public ContextualArrayDeserializer withResolved(NullValueProvider nullProvider,
                                                    Boolean unwrapSingle) {
        return new ByteArrayDeserializer(this, nullProvider, unwrapSingle);
    }
}
