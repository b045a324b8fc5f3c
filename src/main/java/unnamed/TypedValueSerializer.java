/*
 * Wraps a value serializer together with a type serializer, and serialization always delegates to
 * the value serializer's type-id path with the stored type serializer. createContextual resolves
 * the inner serializer when it is contextual. It builds a new wrapper only if that resolution
 * returns a different instance.
 */
package unnamed;

public final class TypedValueSerializer extends SerializerBase implements ContextualSerializer
{
    public final TypeSerializerBase typeSerializer;

    public final SerializerBase valueSerializer;

    public TypedValueSerializer(TypeSerializerBase ts, SerializerBase vser)
    {
        super(0);
        typeSerializer = ts;
        valueSerializer = vser;
    }

    @Override
    public final SerializerBase createContextual(BindingSpec ctxt, ConfigProvider property)
    {
    	SerializerBase ser = valueSerializer;
        if (ser instanceof ContextualSerializer) {
            ser = ctxt.resolveContextual(ser, property);
        }
        // Returning this when resolution changed nothing avoids allocating an identical wrapper.
        return (ser == valueSerializer) ? this : new TypedValueSerializer(typeSerializer, ser);
    }
    
    @Override
    public final Class getHandledType() {return Object.class;}
    
    @Override
    public final void serialize(Object value, JsonGenerator gen, BindingSpec provider)
    {
        valueSerializer.failTypeIdHandling(value, gen, provider, typeSerializer);
    }
    
    @Override
    public final void failTypeIdHandling(Object value, JsonGenerator gen, BindingSpec serializers, TypeSerializerBase typeSer)
    {
    	valueSerializer.failTypeIdHandling(value, gen, serializers, typeSer);
    }
}
