/*
 * Bean property whose value is an object id described by objectIdSource. Writes are forwarded to
 * the descriptor's idProperty. Every constructor takes objectIdSource from a descriptor or copies
 * it from another instance, and the with methods build copies through those constructors.
 */
package unnamed;

// 通过 Object Id 设置值的属性。
public final class ObjectIdValueProperty extends ValueConverter {
    /**
     * Source of the property name, id type, deserializer, generator and the optional idProperty
     * used for writes.
     */
    public final ObjectIdDescriptor objectIdSource;

    public ObjectIdValueProperty(ObjectIdValueProperty prop, ContextualDeserializer2 deserializer, NullValueProvider nvp) {
        super(prop, deserializer, nvp);
        this.objectIdSource = prop.objectIdSource;
    }

    public ObjectIdValueProperty(ObjectIdValueProperty prop, TypeDescriptor newName) {
        super(prop, newName);
        this.objectIdSource = prop.objectIdSource;
    }

    public ObjectIdValueProperty(ObjectIdDescriptor objectIdSource, PropertySettings md) {
        super(objectIdSource.propertyName, objectIdSource.idType, md, objectIdSource.deserializer);
        this.objectIdSource = objectIdSource;
    }

    @Override
    public final AnnotatedMember getInjectable() {
        return null;
    }

    @Override
    public final void deserializeAndSet(JsonParser p, DeserializationContext ctxt, Object instance) {
        deserialize(p, ctxt, instance); // 直接调用 deserialize，不返回结果
    }

    @Override
    public final Object deserialize(JsonParser p, DeserializationContext ctxt, Object instance) {
        // A JSON null returns null without any id lookup.
        if (!p.hasToken(JsonToken.VALUE_NULL)) {
            ctxt.findObjectId(deserialize(p, ctxt), objectIdSource.generator).getClass();
            throw null;
        }
        return null;
    }

    @Override
    public final void set2(Object instance, Object value) {
        setAndReturn(instance, value);
    }

    @Override
    public final Object setAndReturn(Object instance, Object value) {
        // With no idProperty, Preconditions.report is called and null is returned.
        ValueConverter prop = objectIdSource.idProperty;
        if (prop != null) {
            return prop.setAndReturn(instance, value);
        }
        Preconditions.report("Should not call set() on ObjectIdProperty that has no SettableBeanProperty");
        return null;
    }

    @Override
    public final ValueConverter withName(TypeDescriptor newName) {
        return new ObjectIdValueProperty(this, newName);
    }

    @Override
    public final ValueConverter withValueDeserializer(ContextualDeserializer2 deser) {
        // The same deserializer returns this. The null provider follows the new deserializer only
        // when it was the old deserializer itself; a separately set provider is kept.
        if (this.valueDeserializer == deser) {
            return this;
        }
        NullValueProvider forDeserBefore = this.nullProvider;
        NullValueProvider forDeserAfter = (forDeserBefore == this.valueDeserializer) ? deser : forDeserBefore;
        return new ObjectIdValueProperty(this, deser, forDeserAfter);
    }

    @Override
    public final ValueConverter withNullProvider(NullValueProvider nva) {
        // Keeps the current value deserializer and replaces only the null provider.
        return new ObjectIdValueProperty(this, this.valueDeserializer, nva);
    }

}
