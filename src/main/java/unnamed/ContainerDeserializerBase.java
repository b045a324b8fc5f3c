package unnamed;

/**
 * Base of the deserializers of containers: the container type, what a null element becomes
 * (skipNulls when nulls are left out) and whether a lone value may stand for a one-element
 * container (unwrapSingle, null for the context's default).
 */
public abstract class ContainerDeserializerBase extends ContextualDeserializer2 {
    public final ResolvedType valueType;
    public final Class valueClass;
    public final NullValueProvider nullProvider;
    public final boolean skipNulls;
    public final Boolean unwrapSingle;

    public ContainerDeserializerBase(ResolvedType valueType, NullValueProvider nullProvider, Boolean unwrapSingle) {
        this.valueType = valueType;
        this.valueClass = valueType.rawClass;
        this.nullProvider = nullProvider;
        this.skipNulls = ValueHolder3.isMissing(nullProvider);
        this.unwrapSingle = unwrapSingle;
    }

    public ContainerDeserializerBase(ContainerDeserializerBase src, NullValueProvider nullProvider, Boolean unwrapSingle) {
        this(src.valueType, nullProvider, unwrapSingle);
    }

    /** How the null value is got: 0 a constant, 1 always null, 2 made per call. */
    public int getNullAccessPattern() {
        return 0;
    }

    /** How the empty value is got, as for getNullAccessPattern. */
    public int getEmptyAccessPattern() {
        return 2;
    }

    /**
     * The value of an empty string under a coercion action: 2 null, 3 the empty value, any
     * other a failure.
     */
    public Object deserializeFromEmptyString(DeserializationContext ctxt, int action) {
        switch (action) {
            case 2:
                return getNullValue(ctxt);
            case 3:
                return getEmptyValue(ctxt);
            default:
                ctxt.reportInputMismatch(this, "Cannot coerce empty String (\"\") to %s value", valueType);
                return null;
        }
    }

    /** A string where the container was expected: not accepted. */
    public Object deserializeFromString(JsonParser p, DeserializationContext ctxt) {
        ctxt.reportUnexpectedToken(valueClass, p);
        return null;
    }
}
