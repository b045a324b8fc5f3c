/*
 * Serializer that reads one value from a bean through its accessor (cast to FieldAccessor) and
 * writes it with a delegate serializer. createContextual finds the delegate once the provider is
 * known and returns a new instance only when the delegate or type changed. resolve passes
 * resolution on to the delegate. When no delegate is set, serialize looks one up from the runtime
 * class on each call.
 */
package unnamed;

public final class UnwrappingSerializer
    extends com.fasterxml.jackson.databind.ser.std.p
    implements ContextualSerializer, ResolvableSerializer
{
    /**
     * Extracts the value to serialize from the bean.
     */
    public final AnnotatedMember accessor;

    /**
     * Serializer for the extracted value; {@code null} until resolved.
     */
    public final SerializerBase serializer;
    /**
     * Declared type of the value; when null, createContextual reads it from the accessor.
     */
    public final ResolvedType type;

    public UnwrappingSerializer(AnnotatedMember accessor, ResolvedType type, SerializerBase ser) {
        super(type);
        this.accessor = accessor;
        this.type = type;
        serializer = ser;
    }

    @Override
    public final void resolve(BindingSpec provider) {
        // Only a delegate that is itself resolvable is told to resolve; a null delegate is
        // skipped.
        if (serializer != null && serializer instanceof ResolvableSerializer) {
            ((ResolvableSerializer) serializer).resolve(provider);
        }
    }

    @Override
    public final SerializerBase createContextual(BindingSpec provider,
            ConfigProvider property)
    {
        AnnotatedMember accessor = this.accessor;
        SerializerBase ser = serializer;
        ResolvedType type = this.type;

        if (ser == null) {
            if (type == null) {
                // The provider prepares the accessor before its type is read.
                provider.prepareAccessor();
                type = ((FieldAccessor) accessor).type;

            }
            // For a plain Object type no delegate is fixed, so the serializer is chosen later from
            // each value's runtime class.
            if (!type.isJavaLangObject()) {
                ser = provider.serializerCache.getByType(type);
                if (ser == null) {
                    ser = provider.serializerCache.getByType(type);
                    if (ser == null) {
                        ser = provider.findSerializerForType(type);
                        if (ser == null) {
                            ser = provider.createUnknownSerializer(type.rawClass);
                        }
                    }
                }
            }
        }
        // Any contextual delegate, found here or given to the constructor, is contextualized for
        // this property.
        if (ser instanceof ContextualSerializer) {
            ser = provider.handleSecondaryContextualization(ser, property);
        }
        // Identity comparison: when neither the delegate nor the type changed, this instance is
        // reused and no copy is made.
        if (ser == serializer && type == this.type) {
            return this;
        }
        AnnotationSupport.assertNotOverridden(UnwrappingSerializer.class, this, "withDelegate");
        return new UnwrappingSerializer(accessor, type, ser);
    }

    @Override
    public final boolean isEmpty(BindingSpec prov, Object bean) {
        // A null value counts as empty; without a delegate, a non-null value never counts as
        // empty.
        Object valueToCheck =((FieldAccessor) accessor).getValue(bean);
        if (valueToCheck == null) {
            return true;
        }
        SerializerBase ser = serializer;
        return (ser == null) ? false : ser.isEmpty(prov, valueToCheck);
    }

    @Override
    public final void serialize(Object bean, JsonGenerator jgen, BindingSpec prov)
    {
        Object value = ((FieldAccessor) accessor).getValue(bean);
        if (value == null) {
            // Null goes to the provider's null handling and never reaches a delegate.
            prov.defaultSerializeNull(jgen);
        } else {
            SerializerBase ser = serializer;
            if (ser == null) {
                // The fields are final, so a serializer found here is not kept and the lookup runs
                // again on each call.
                ser = findValueSerializer(prov, value);
            }
            ser.serialize(value, jgen, prov);
        }
    }

    @Override
    public final void serializeWithType(Object bean, JsonGenerator jgen, BindingSpec prov,
            TypeSerializerBase typeSer)
    {
        Object value = ((FieldAccessor) accessor).getValue(bean);
        SerializerBase ser = serializer;

        // serialize even if null (null handled by wrapped serializer)
        if (ser == null) {
            ser = findValueSerializer(prov, bean);
        }
        ser.serializeWithType(value, jgen, prov, typeSer);
    }

    /**
     * Looks for a serializer for the object's class: the cache by class first, then the cache by
     * the type built from that class, then the provider's search, and finally an unknown-type
     * serializer. value must not be null, since its getClass is called.
     */
    public static SerializerBase findValueSerializer(BindingSpec configProvider, Object value) {
        BindingSpec provider = configProvider;
        Class<?> cc = value.getClass();
        SerializerMaps cacheHolder = provider.serializerCache;
        SerializerBase ser;
        {
            // cached serializers are checked first
            ser = provider.serializerCache.getByClass(cc);
            if (ser == null) {
                ser = cacheHolder.getByClass(cc);
                if (ser == null) {
                    ser = cacheHolder.getByType(provider.typeFactory.constructType(cc));
                    if (ser == null) {
                        ser = provider.findSerializerForClass(cc);
                        if (ser == null) {
                            ser = provider.createUnknownSerializer(cc);
                        }
                    }
                }
            }
        }
        return ser;

    }

}
