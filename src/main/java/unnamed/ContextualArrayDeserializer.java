package unnamed;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.Nulls;
import com.fasterxml.jackson.databind.deser.std.s;

import java.lang.reflect.Array;
import java.util.Objects;

/**
 * Base for array deserializers. createContextual settles, per property, whether single values may
 * be unwrapped and how null elements are handled.
 */
public abstract class ContextualArrayDeserializer extends s implements ContextualDeserializer
{
    public static final int DEFAULT_MODE;

    /**
     * Built lazily by getEmptyValue and then cached. It is transient, so it is not serialized with
     * the deserializer.
     */
    public transient Object _emptyValue;

    /**
     * TRUE allows a lone value as a one-element array and FALSE forbids it. Null defers to the
     * context's ACCEPT_SINGLE_VALUE_AS_ARRAY setting.
     */
    public final Boolean _acceptSingleValue;

    public final NullValueProvider nullProvider;

    static {
        DEFAULT_MODE = 0;
    }

    public ContextualArrayDeserializer(Class cls) {
        super(cls);
        _acceptSingleValue = null;
        nullProvider = null;
    }

    public ContextualArrayDeserializer(
            ContextualArrayDeserializer base,
            NullValueProvider nuller, Boolean unwrapSingle)
    {
        super(base.j);
        _acceptSingleValue = unwrapSingle;
        nullProvider = nuller;
    }

    // Handles input that is not an array: a string, or a single value when unwrapping is allowed
    public final Object deserializeSingleOrArray(JsonParser jsonParser, DeserializationContext ctxt) throws java.io.IOException {
        // String tokens go to E before unwrapping is considered.
        if (jsonParser.hasToken(JsonToken.VALUE_STRING)) {
            return E(jsonParser, ctxt);
        }
        Boolean acceptSingle = this._acceptSingleValue;
        if (acceptSingle != Boolean.TRUE
                && (acceptSingle != null || !ctxt.isEnabled(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY))) {
            ctxt.reportUnexpectedToken(j, jsonParser);
            // If reportUnexpectedToken returns, throw null raises a NullPointerException, so this
            // path never returns normally.
            throw null;
        }
        return deserializeSingle(jsonParser, ctxt);
    }

    public abstract Object deserializeSingle(JsonParser jsonParser, DeserializationContext ctxt) throws java.io.IOException;

    public abstract Object mergeArrays(Object originalValue, Object deserialValue);

    public abstract ContextualArrayDeserializer withResolved(NullValueProvider nuller,
            Boolean unwrapSingle);

    public abstract Object createEmptyArray();

    @Override
    public final ContextualDeserializer2 createContextual(DeserializationContext ctxt,
            ConfigProvider property)
    {
        JsonFormat.Feature feature = JsonFormat.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY;
        final Class<?> cls = j;
        FormatInfo format = s.e0(ctxt, property, cls);
        ValueHolder3 vts = null;
        Boolean unwrapSingle = null;
        if (format != null) {
            unwrapSingle = format.getFeature(feature);
        }
        Nulls contentNullsOption;
        if (property != null) {
            contentNullsOption = property.getMetadata().contentNulls;
        } else {
            contentNullsOption = NullSettings.EMPTY.defaultNulls;
        }
        // SKIP uses the MISSING provider and FAIL a provider for the element type. Any other
        // setting leaves the provider null.
        if (contentNullsOption == Nulls.SKIP) {
            vts = ValueHolder3.MISSING;
        } else if (contentNullsOption == Nulls.FAIL) {
            if (property == null) {
                vts = new ValueHolder3(null, ctxt.findType(cls.getComponentType()));
            } else {
                ResolvedType vt = property.getBaseType();
                vt = vt.getContentType();
                vts = new ValueHolder3(property.getTypeFactory(), vt);
            }
        }
        // Reuse this instance only when neither setting changed. The provider is compared by
        // identity, so the FAIL case, which builds a new holder each time, always yields a new
        // deserializer.
        if (Objects.equals(unwrapSingle, _acceptSingleValue)
                && vts == nullProvider) {
            return this;
        }
        return withResolved(vts, unwrapSingle);
    }

    @Override
    public final Object deserializeInto(JsonParser jp, DeserializationContext ctxt,
            Object intoValue) throws java.io.IOException
    {
        final Object newValue = deserialize(jp, ctxt);
        // A null or empty target is replaced; only a non-empty one is merged. For example, target
        // [1,2] and input [3] go to mergeArrays.
        if ((intoValue == null) || (Array.getLength(intoValue) == 0)) {
            return newValue;
        }
        return mergeArrays(intoValue, newValue);
    }

    @Override
    public int getStartIndex() {
        return 1;
    }

    @Override
    public final Object deserializeWithType(JsonParser p, DeserializationContext ctxt,
            ScalarDeserializer typeDeserializer)
    {
        return typeDeserializer.readTypedArray(p, ctxt);
    }

    @Override
    public final Object getEmptyValue(DeserializationContext ctxt) {
        if (_emptyValue == null) {
            _emptyValue = createEmptyArray();
        }
        return _emptyValue;
    }

    @Override
    public final int getAccessPatternKind() {
        return 2;
    }

    @Override
    public final Boolean supportsUpdate(ObjectMapperConfig config) {
        return Boolean.TRUE;
    }
}
