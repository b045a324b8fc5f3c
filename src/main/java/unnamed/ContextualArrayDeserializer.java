/*
 * Shared base for array deserializers built on the Jackson std deserializer s. Subclasses supply
 * single-value reading, empty-array creation and merging. This class resolves per-property
 * settings and converts scalar tokens. createContextual derives two settings from the property's
 * format and content-nulls metadata: whether a lone value may stand for an array, and how null
 * elements are handled. It then returns either this instance or a copy from withResolved. The
 * parse helpers map the current token to a boolean, byte or double and report tokens they cannot
 * convert through the context.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.Nulls;
import com.fasterxml.jackson.databind.deser.std.s;

import java.lang.reflect.Array;
import java.util.Objects;

public abstract class ContextualArrayDeserializer extends s implements ContextualDeserializer
{
    public static final int DEFAULT_MODE;

    /**
     * Cached result of getEmptyValue, built by createEmptyArray on first use. Being transient, it
     * is left out when the object is serialized.
     */
    public transient Object _emptyValue;

    /**
     * Has three states. TRUE accepts a single value as an array, FALSE refuses it, and null defers
     * to the context's ACCEPT_SINGLE_VALUE_AS_ARRAY feature.
     */
    public final Boolean _acceptSingleValue;

    /**
     * Set by createContextual: MISSING for Nulls.SKIP, a new ValueHolder3 for Nulls.FAIL,
     * otherwise null.
     */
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
        // Strings are checked first and go to E, so a string is never unwrapped as a single
        // element, even when unwrapping is enabled.
        if (jsonParser.hasToken(JsonToken.VALUE_STRING)) {
            return E(jsonParser, ctxt);
        }
        Boolean acceptSingle = this._acceptSingleValue;
        // With _acceptSingleValue null and the feature enabled, both clauses fail and
        // deserializeSingle reads the value. With FALSE, the error is reported whatever the
        // feature says.
        if (acceptSingle != Boolean.TRUE
                && (acceptSingle != null || !ctxt.isEnabled(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY))) {
            ctxt.reportUnexpectedToken(j, jsonParser);
            throw null;
        }
        return deserializeSingle(jsonParser, ctxt);
    }

    public abstract Object deserializeSingle(JsonParser jsonParser, DeserializationContext ctxt) throws java.io.IOException;

    /** A string where an array was expected; only the element readers take strings. */
    public final Object E(JsonParser p, DeserializationContext ctxt) {
        ctxt.reportUnexpectedToken(j, p);
        throw null;
    }

    /** A null for a primitive element: refused while FAIL_ON_NULL_FOR_PRIMITIVES is on. */
    public final void verifyNullAllowed(DeserializationContext ctxt) {
        if (ctxt.isEnabled(DeserializationFeature.FAIL_ON_NULL_FOR_PRIMITIVES)) {
            ctxt.reportInputMismatch(this, "Cannot coerce `null` to %s (disable `DeserializationFeature.FAIL_ON_NULL_FOR_PRIMITIVES` to allow)", j.getComponentType().getName());
        }
    }

    /** A boolean element: true/false, an int (non-zero is true), or the text "true"/"false". */
    public final boolean parseBooleanValue(JsonParser p, DeserializationContext ctxt) {
        JsonToken t = p.currentToken();
        if (t == JsonToken.VALUE_TRUE) return true;
        if (t == JsonToken.VALUE_FALSE) return false;
        // Any non-zero integer counts as true, so 2 and -1 both give true and only 0 gives false.
        if (t == JsonToken.VALUE_NUMBER_INT) return p.getIntValue() != 0;
        if (t == JsonToken.VALUE_NULL) {
            verifyNullAllowed(ctxt);
            return false;
        }
        if (t == JsonToken.VALUE_STRING) {
            // Text is trimmed and compared ignoring case, so " TRUE " gives true and a blank
            // string gives false.
            String text = p.getText().trim();
            if (text.equalsIgnoreCase("true")) return true;
            if (text.equalsIgnoreCase("false") || text.isEmpty()) return false;
            ctxt.reportFailure(Boolean.TYPE, text, "only \"true\" or \"false\" recognized");
            throw null;
        }
        ctxt.reportWrongToken(Boolean.TYPE, p);
        throw null;
    }

    /** A byte element given as a float or as text; values from -128 to 255 fit. */
    public final byte parseByteElement(JsonParser p, DeserializationContext ctxt) {
        JsonToken t = p.currentToken();
        if (t == JsonToken.VALUE_NUMBER_INT || t == JsonToken.VALUE_NUMBER_FLOAT) return p.getByteValue();
        if (t == JsonToken.VALUE_STRING) {
            String text = p.getText().trim();
            if (text.isEmpty()) return 0;
            int value;
            try {
                value = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                ctxt.reportFailure(Byte.TYPE, text, "not a valid Byte value");
                throw null;
            }
            // The upper bound of 255 lets unsigned text through: "200" is cast to (byte) -56,
            // while "256" fails the range test and is reported.
            if (value < Byte.MIN_VALUE || value > 255) {
                ctxt.reportFailure(Byte.TYPE, text, "overflow, value cannot be represented as 8-bit value");
            }
            return (byte) value;
        }
        ctxt.reportWrongToken(Byte.TYPE, p);
        throw null;
    }

    /** A double element: a number, a null (0.0), or text including "NaN" and "Infinity". */
    public final double deserializeElement(JsonParser p, DeserializationContext ctxt) {
        JsonToken t = p.currentToken();
        if (t == JsonToken.VALUE_NUMBER_INT || t == JsonToken.VALUE_NUMBER_FLOAT) return p.getDoubleValue();
        if (t == JsonToken.VALUE_NULL) {
            verifyNullAllowed(ctxt);
            return 0.0;
        }
        if (t == JsonToken.VALUE_STRING) {
            String text = p.getText().trim();
            // Blank text yields 0.0 without the verifyNullAllowed check that a JSON null gets.
            if (text.isEmpty()) return 0.0;
            try {
                return Double.parseDouble(text);
            } catch (NumberFormatException e) {
                ctxt.reportFailure(Double.TYPE, text, "not a valid double value");
                throw null;
            }
        }
        ctxt.reportWrongToken(Double.TYPE, p);
        throw null;
    }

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
            // Only a format returned by e0 can set unwrapSingle; without one it stays null and the
            // context feature decides at read time.
            unwrapSingle = format.getFeature(feature);
        }
        Nulls contentNullsOption;
        if (property != null) {
            contentNullsOption = property.getMetadata().contentNulls;
        } else {
            contentNullsOption = SetterValue.DEFAULT.contentNulls;
        }
        // SKIP maps to the shared MISSING holder. FAIL builds a holder for the element type, taken
        // from the property's content type or, without a property, from the component type of cls.
        // Any other option leaves vts null.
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
        // This is returned when nothing changed. vts is compared by reference, so the fresh holder
        // built for FAIL always yields a new copy.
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
        // A null or zero-length target is replaced outright. For example, reading into int[0]
        // returns the fresh array, while reading into {1,2} passes both arrays to mergeArrays.
        if ((intoValue == null) || (Array.getLength(intoValue) == 0)) {
            return newValue;
        }
        return mergeArrays(intoValue, newValue);
    }

    @Override
    public int n() {
        return 1;
    }

    @Override
    public final Object deserializeWithType(JsonParser p, DeserializationContext ctxt,
            ScalarDeserializer typeDeserializer)
    {
        // Polymorphic input is handed whole to the type deserializer's readTypedArray.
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
    public final int i() {
        return 2;
    }

    @Override
    public final Boolean o(ObjectMapperConfig config) {
        return Boolean.TRUE;
    }
}
