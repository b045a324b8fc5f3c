/*
 * Writes a boxed number as a JSON number, with the kind set at construction choosing the cast. f
 * writes the bare value. g is the typed form: doubles get type information only when they are NaN
 * or infinite, integers never get it, and longs use the superclass behaviour.
 */
package unnamed;

/**
 * Serializer for {@code Double}, {@code Integer} and {@code Long} values.
 */
public final class NumberSerializer extends cp1 {

    /**
     * The value passed in must match this kind's boxed type, or the cast in f throws
     * ClassCastException.
     */
    public final int kind;

    public NumberSerializer(int kind, Class cls)
    {
        super(cls);
        this.kind = kind;
    }

    // Double: 0, Integer: 1, Long: otherwise

    @Override
    public final void f(Object value, JsonGenerator jgen, BindingSpec provider)
    {
        switch (kind) {
            case 0:       jgen.writeNumber((Double) value); break;
            case 1:       jgen.writeNumber((Integer) value); break;
            default:      jgen.writeNumber((Long) value); break;
        }
    }

    @Override // Type info
    public void g(Object value, JsonGenerator g,
            BindingSpec provider, TypeSerializerBase typeSer)
    {
        switch (kind) {
        case 0:
            Double v = (Double) value;
            double d = v;
            // Finite doubles are written exactly as f writes them, with no type wrapper.
            if (!Double.isNaN(d) && !Double.isInfinite(d)) {
                f(value, g, provider);
            } else {
                // NaN and infinite values are written with type information
                ImportTask typeIdDef = typeSer.writeTypePrefix(g,
                        typeSer.createTypeInfo(JsonToken.VALUE_NUMBER_FLOAT, value));
                g.writeNumber(v);
                typeSer.writeTypeSuffix(g, typeIdDef);
            }
            break;

        case 1:
            // Integers are written without type information even in the typed path.
            f(value, g, provider);
            break;

        default:
            super.g(value, g, provider, typeSer);
        }
    }
}
