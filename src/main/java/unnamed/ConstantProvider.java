/*
 * Provider that always resolves to one fixed value and reports itself constant and cacheable; the
 * value's runtime class goes to the superclass.
 */
package unnamed;

public final class ConstantProvider extends CollectionFactory {
    public final Object value;

    public ConstantProvider(Object value) {
        // value must be non-null, since getClass is called on it.
        super(value.getClass());
        this.value = value;
    }

    @Override
    public final boolean isConstant() {
        return true;
    }

    @Override
    public final boolean isCacheable() {
        return true;
    }

    @Override
    public final Object resolve(DeserializationContext deserializationContext) {
        return this.value;
    }

}
