package unnamed;

import com.fasterxml.jackson.databind.util.TokenBuffer;
import java.util.HashMap;

/**
 * The state of one deserialization run: its config (q), the parser (t, also _parser), the
 * deserializers found so far, and the buffers that array readers reuse.
 */
public class DeserializationContext {
    public final ObjectMapperConfig q;
    public final JsonParser t;
    public final JsonParser _parser;
    public final HashMap deserializers;
    /** Holds the builder of byte arrays (and, in booleanBuffer, of boolean arrays). */
    public final CacheContext cacheContext = new CacheContext();
    /** Holds the builder of double arrays, apart from the byte one that shares the field name. */
    public final CacheContext arrayBuilders = new CacheContext();
    public ValueBuffer objectBuffer;

    public DeserializationContext(ObjectMapperConfig config, JsonParser parser, HashMap deserializers) {
        this.q = config;
        this.t = parser;
        this._parser = parser;
        this.deserializers = deserializers;
    }

    public final boolean isEnabled(DeserializationFeature feature) {
        return q != null ? q.isFeatureEnabled(feature) : feature.enabledByDefault();
    }

    public final boolean L0(DeserializationFeature feature) {
        return isEnabled(feature);
    }

    /** The type factory. */
    public final JavaTypeFactory x() {
        return JavaTypeFactory.m;
    }

    public final ResolvedType findType(Class cls) {
        return JavaTypeFactory.m.j(cls);
    }

    public final BinaryVariant getBase64Variant() {
        return BinaryVariant.MIME_NO_LINEFEEDS;
    }

    public final CacheContext getCacheContext() {
        return cacheContext;
    }

    public final CacheContext getArrayBuilders() {
        return arrayBuilders;
    }

    public final CacheContext x0() {
        return cacheContext;
    }

    /** The buffer that object arrays are collected in; one per run, lent out while in use. */
    public final ValueBuffer leaseObjectBuffer() {
        ValueBuffer buffer = objectBuffer;
        if (buffer == null) {
            return new ValueBuffer();
        }
        objectBuffer = null;
        return buffer;
    }

    public final void returnObjectBuffer(ValueBuffer buffer) {
        if (objectBuffer == null || buffer.count > objectBuffer.count) {
            objectBuffer = buffer;
        }
    }

    public final TokenBuffer bufferForInputBuffering(JsonParser p) {
        return new TokenBuffer(p, this);
    }

    public final TokenBuffer m0(JsonParser p) {
        return bufferForInputBuffering(p);
    }

    /** The deserializer of a root value of type, found once and kept. */
    public final ContextualDeserializer2 w0(ResolvedType type) {
        ContextualDeserializer2 deserializer = (ContextualDeserializer2) deserializers.get(type);
        if (deserializer == null) {
            deserializer = natural(type);
            if (deserializer != null) {
                deserializers.put(type, deserializer);
            }
        }
        return deserializer;
    }

    public final ContextualDeserializer2 findRootDeserializer(ResolvedType type) throws DetailedIOException {
        return w0(type);
    }

    public final ContextualDeserializer2 findContextualValueDeserializer(ResolvedType type, Object property) {
        ContextualDeserializer2 deserializer = w0(type);
        if (deserializer == null) {
            O("Cannot find a deserializer for type " + type);
        }
        return handleSecondaryContextualization(deserializer, property instanceof ConfigProvider ? (ConfigProvider) property : null, type);
    }

    public final ContextualDeserializer2 handleSecondaryContextualization(ContextualDeserializer2 deserializer, ConfigProvider property, ResolvedType type) {
        if (deserializer instanceof ContextualDeserializer) {
            return ((ContextualDeserializer) deserializer).createContextual(this, property);
        }
        return deserializer;
    }

    /**
     * The deserializer of the types that JSON gives by itself: trees, and for Object, String,
     * Boolean and the number types the value that the token holds. Other types have none.
     */
    public static ContextualDeserializer2 natural(final ResolvedType type) {
        final Class cls = type.rawClass;
        final boolean tree = JsonNode.class.isAssignableFrom(cls);
        if (!tree && cls != Object.class && cls != String.class && cls != Boolean.class && !Number.class.isAssignableFrom(cls)) {
            return null;
        }
        return new ContextualDeserializer2() {
            @Override
            public Object deserialize(JsonParser p, DeserializationContext ctxt) {
                if (tree) {
                    return JsonNodeFactory.instance.readTree(p);
                }
                if (p.currentToken() == JsonToken.START_OBJECT || p.currentToken() == JsonToken.START_ARRAY) {
                    if (cls == Object.class) {
                        return JsonNodeFactory.instance.readTree(p);
                    }
                    ctxt.reportUnexpectedToken(cls, p);
                }
                return ScalarDeserializer.readNaturalValue(p, type);
            }

            @Override
            public Object getNullValue(DeserializationContext ctxt) {
                return tree ? NullValue.INSTANCE : null;
            }
        };
    }

    /** Fails with a mismatch of input and target. */
    public final void O(String message) {
        throw sneakyThrow(new MismatchedInputException(t, message));
    }

    public final void reportInputMismatch(String message) {
        O(message);
    }

    public final void reportInputMismatch(Object source, String format, Object... args) {
        O(args.length == 0 ? format : String.format(format, args));
    }

    public final void reportFailure(Class target, String value, String message, Object... args) {
        O(String.format("Cannot deserialize value of type %s from String \"%s\": %s",
                target.getName(), value, args.length == 0 ? message : String.format(message, args)));
    }

    public final void reportUnexpectedToken(Class target, JsonParser p) {
        O("Cannot deserialize value of type " + target.getName() + " from " + p.currentToken());
    }

    public final void reportUnexpectedToken(JsonParser p, ResolvedType target) {
        reportUnexpectedToken(target.rawClass, p);
    }

    public final void F0(Class target, JsonParser p) {
        reportUnexpectedToken(target, p);
    }

    public final void reportWrongToken(Class target, JsonParser p) {
        reportUnexpectedToken(target, p);
    }

    public final void reportBadMerge(Object deserializer) {
        O("Invalid configuration: values of type " + deserializer.getClass().getName() + " cannot be merged");
    }

    /**
     * What an empty string becomes for values of the given logical type: 1 (read as is) for
     * text and untyped values, else 2 (null).
     */
    public final int findCoercionAction(int logicalType, int inputShape, Class target) {
        return target == String.class || target == Object.class || target == CharSequence.class ? 1 : 2;
    }

    /** What a blank string becomes, as for findCoercionAction. */
    public final int findCoercionFromBlankString(int logicalType, Class target) {
        return findCoercionAction(logicalType, 10, target);
    }

    /** Object ids are not kept by this context, so an id reference cannot be resolved. */
    public final Object findObjectId(Object id, Object generator) {
        O("Cannot resolve Object Id [" + id + "]: object identity is not supported");
        return null;
    }

    /** Fails because the current token is not the expected one. */
    public final void W0(JsonToken expected, String format, Object... args) {
        throw sneakyThrow(Z0(t, expected, String.format(format, args)));
    }

    public static MismatchedInputException Z0(JsonParser p, JsonToken expected, String message) {
        return new MismatchedInputException(p, "Unexpected token (" + (p == null ? null : p.currentToken())
                + "), expected " + expected + ": " + message);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
