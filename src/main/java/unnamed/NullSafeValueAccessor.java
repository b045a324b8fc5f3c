/*
 * Subclasses supply the target type, an index exposed through n(), and two fixed fallback values.
 * Only getNullValue consults the context, and only for primitive types.
 */
package unnamed;

/**
 * Scalar deserializer that returns fixed null and empty values and can
 * reject null for primitive types.
 */
public abstract class NullSafeValueAccessor extends AbstractScalarDeserializer {
    public final int index;
    public final Object nullValue;
    public final Object emptyValue;
    public final boolean primitive;

    public NullSafeValueAccessor(Class type, int index, Object nullValue, Object emptyValue) {
        super(type);
        this.index = index;
        this.nullValue = nullValue;
        this.emptyValue = emptyValue;
        // Computed once when the object is built, so later calls do not inspect the type again.
        this.primitive = type.isPrimitive();
    }

    @Override
    public final Object getNullValue(DeserializationContext ctxt) {
        // Null is rejected only for primitive types, and only while FAIL_ON_NULL_FOR_PRIMITIVES is
        // enabled. In every other case nullValue is returned, even if it is null itself.
        if (primitive && ctxt.isEnabled(DeserializationFeature.FAIL_ON_NULL_FOR_PRIMITIVES)) {
            ctxt.reportInputMismatch(this, "Cannot map `null` into type %s (set DeserializationConfig.DeserializationFeature.FAIL_ON_NULL_FOR_PRIMITIVES to 'false' to allow)", AnnotationSupport.describe(j));
            throw null;
        }
        return nullValue;
    }

    @Override
    public final Object getEmptyValue(DeserializationContext ctxt) {
        return emptyValue;
    }

    @Override
    public final int n() {
        return index;
    }
}
