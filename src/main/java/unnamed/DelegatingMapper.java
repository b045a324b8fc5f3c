/*
 * Forwards each ValueConverter call to one delegate. The three with methods first ask the delegate
 * for a reconfigured converter. If the delegate hands back itself, this wrapper is returned
 * unchanged. If it hands back a new converter, the subclass's wrap builds a fresh wrapper around
 * it, so the subclass layer survives reconfiguration.
 */
package unnamed;

public abstract class DelegatingMapper extends ValueConverter {
    /**
     * Also passed to the superclass constructor, so both layers start from the same converter.
     */
    public final ValueConverter delegate;

    public DelegatingMapper(ValueConverter mapper) {
        super(mapper);
        this.delegate = mapper;
    }

    /**
     * Called only when a with method produced a different delegate; its result is what that with
     * method returns.
     */
    public abstract ValueConverter wrap(ValueConverter converter);

    @Override
    public Object reduce(Object obj, Object obj2) {
        return this.delegate.reduce(obj, obj2);
    }

    @Override
    public final ValueConverter withType(TypeDescriptor typeDescriptor) {
        ValueConverter valueConverterConstructor = this.delegate.withType(typeDescriptor);
        // Identity comparison: an unchanged delegate means nothing needs rebuilding, and returning
        // this avoids allocating a new wrapper on every call.
        if (valueConverterConstructor != this.delegate) {
            return wrap(valueConverterConstructor);
        }
        return this;
    }

    @Override
    public final ValueConverter withProperty(ConfigProvider beanProperty) {
        ValueConverter valueConverterDefaultReplace = this.delegate.withProperty(beanProperty);
        if (valueConverterDefaultReplace != this.delegate) {
            return wrap(valueConverterDefaultReplace);
        }
        return this;
    }

    @Override
    public final ValueConverter withDeserializer(ContextualDeserializer2 contextualDeserializer2) {
        ValueConverter valueConverterAsNullable = this.delegate.withDeserializer(contextualDeserializer2);
        if (valueConverterAsNullable != this.delegate) {
            return wrap(valueConverterAsNullable);
        }
        return this;
    }

    @Override
    public final AnnotatedMember getAnnotated() {
        return this.delegate.getAnnotated();
    }

    /**
     * The index is set on the delegate only; this class declares no index field of its own.
     */
    @Override
    public final void setIndex(int i) {
        this.delegate.setIndex(i);
    }

    @Override
    public void configure(ObjectMapperConfig mapperConfig) {
        this.delegate.configure(mapperConfig);
    }

    @Override
    public final int size() {
        return this.delegate.size();
    }

    @Override
    public final Object getValue() {
        return this.delegate.getValue();
    }

    @Override
    public final String describe() {
        return this.delegate.describe();
    }

    @Override
    public final ResolvedType getType() {
        return this.delegate.getType();
    }

    @Override
    public final ContextualDeserializer2 getDeserializer() {
        return this.delegate.getDeserializer();
    }

    @Override
    public final ContextualDeserializer2 getSerializer() {
        return this.delegate.getSerializer();
    }

    @Override
    public final boolean isKnown() {
        return this.delegate.isKnown();
    }

    @Override
    public final boolean isEmpty() {
        return this.delegate.isEmpty();
    }

    @Override
    public final boolean isNullable() {
        return this.delegate.isNullable();
    }

    @Override
    public final boolean isDynamic() {
        return this.delegate.isDynamic();
    }

    @Override
    public void assign(Object obj, Object obj2) {
        this.delegate.assign(obj, obj2);
    }
}
