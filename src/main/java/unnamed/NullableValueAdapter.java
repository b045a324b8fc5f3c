/*
 * Wraps another converter so a property is merged into the value the target object already holds,
 * not replaced. It reads the current value through the accessor, lets the inner converter read
 * into it or supply a null value when it is absent, and hands back only a result that is non-null
 * and a different object.
 */
package unnamed;

public final class NullableValueAdapter extends DelegatingMapper {
    public final AnnotatedMember accessor;

    public NullableValueAdapter(ValueConverter inner, AnnotatedMember accessor) {
        super(inner);
        this.accessor = accessor;
    }

    @Override
    public final Object read(JsonParser parser, DeserializationContext context, Object instance) {
        Object current = accessor.invokeValue(instance);
        ValueConverter converter = delegate;
        Object result;
        if (current == null) {
            result = converter.getNullValue(parser, context);
        } else {
            result = converter.readWith(parser, context, current);
        }

        // A result that is the same object was updated in place and needs no write-back, and a
        // null result keeps the existing instance.
        if (result != current && result != null) {
            return converter.combine(instance, result);
        } else {
            return instance;
        }
    }

    @Override
    public final void readInto(JsonParser parser, DeserializationContext context, Object instance) {
        Object current = accessor.invokeValue(instance);
        ValueConverter converter = delegate;
        Object result;
        if (current == null) {
            result = converter.getNullValue(parser, context);
        } else {
            result = converter.readWith(parser, context, current);
        }

        // An identical result is skipped, and a null one is dropped by writeIfPresent below.
        if (result != current) {
            converter.writeIfPresent(instance, result);
        }
    }

    // null values leave the existing value untouched
    @Override
    public final void writeIfPresent(Object instance, Object value) {
        if (value != null) {
            delegate.writeIfPresent(instance, value);
        }
    }

    @Override
    public final ValueConverter wrap(ValueConverter inner) {
        // The new wrapper reuses the same accessor, so the property it reads stays the same.
        return new NullableValueAdapter(inner, accessor);
    }

    @Override
    public final Object combine(Object instance, Object value) {
        return value != null ? delegate.combine(instance, value) : instance;
    }
}
