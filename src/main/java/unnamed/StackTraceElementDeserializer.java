/*
 * Reads a StackTraceElement only from an object or field-name token by handing the parser to a
 * ContextualDeserializer2; a single-element array is unwrapped by recursion when ctxt.L0 returns
 * true for UNWRAP_SINGLE_VALUE_ARRAYS, and any other token goes to ctxt.F0.
 */
package unnamed;

public final class StackTraceElementDeserializer extends AbstractScalarDeserializer {

    public static final int NONE = 0;

    public final ContextualDeserializer2 delegate;

    public StackTraceElementDeserializer(ContextualDeserializer2 delegate) {
        super(StackTraceElement.class);
        this.delegate = delegate;
    }

    @Override
    public final StackTraceElement deserialize(JsonParser p, DeserializationContext ctxt) throws java.io.IOException {
        JsonToken t = p.r();
        if (t == JsonToken.START_OBJECT || t == JsonToken.FIELD_NAME) {
            ContextualDeserializer2 jd = this.delegate;

            // The delegate given to the constructor wins; only when it is null is one looked up
            // through ctxt.w0, and a failed lookup passes a message naming the type to ctxt.O.
            if (jd == null) {
                ResolvedType type = ctxt.x()
                        .j(IntParser.class);

                jd = ctxt.w0(type);

                if (jd == null) {
                    ctxt.O("Could not find ContextualDeserializer2 for type ".concat(TypeUtils.describe(type)));
                    throw null;
                }
            }

            // A non-null delegate result ends in DebugLog.trace and a null return.
            if (jd.deserialize(p, ctxt) != null) {
                DebugLog.trace();
                return null;
            }
            throw null;
        }
        if (t == JsonToken.START_ARRAY) {
            if (ctxt.L0(DeserializationFeature.UNWRAP_SINGLE_VALUE_ARRAYS)) { // unwrap
                p.g0();
                StackTraceElement value = deserialize(p, ctxt);
                if (p.g0() != JsonToken.END_ARRAY) {
                    reportMissingEndArray(ctxt);
                    throw null;
                }
                return value;
            }
        }

        ctxt.F0(j, p);
        throw null;
    }
}
