/*
 * Serializes an object through the value that one annotated member returns, as for @JsonValue.
 * createContextual fixes a value serializer in advance when static typing is on or the value type
 * is final. Otherwise each call finds one for the value's runtime class through
 * findDynamicSerializer, which caches what it finds in dynamicSerializers. With a type serializer,
 * failTypeIdHandling may write the type prefix and suffix around the value itself, or it hands a
 * DelegatingTypeIdResolver to the value serializer. Apart from that cache the fields are final,
 * and withResolved makes a new instance only when something changed.
 */
package unnamed;

import java.lang.reflect.Modifier;

public final class JsonValueSerializer extends com.fasterxml.jackson.databind.ser.std.p implements ContextualSerializer {
    public final AnnotatedMember member;
    public final boolean typeSerialized;
    public final ResolvedType valueType;
    public final TypeSerializerBase typeSerializer;
    public final SerializerBase valueSerializer;
    public final ConfigProvider property;
    public transient AnnotatedBase dynamicSerializers;
    public JsonValueSerializer(AnnotatedMember member, TypeSerializerBase typeSerializer, SerializerBase valueSerializer) {
        super(member.getType());
        this.member = member;
        this.valueType = member.getType();
        this.typeSerializer = typeSerializer;
        this.valueSerializer = valueSerializer;
        this.property = null;
        this.typeSerialized = true;
        dynamicSerializers = SerializerMaps.EMPTY;
    }
    public JsonValueSerializer(JsonValueSerializer src, ConfigProvider property, TypeSerializerBase typeSerializer, SerializerBase valueSerializer, boolean typeSerialized) {
        super(src.j == null ? Object.class : src.j);
        member = src.member;
        valueType = src.valueType;
        this.typeSerializer = typeSerializer;
        this.valueSerializer = valueSerializer;
        this.property = property;
        this.typeSerialized = typeSerialized;
        dynamicSerializers = SerializerMaps.EMPTY;
    }
    public JsonValueSerializer withResolved(ConfigProvider property, TypeSerializerBase typeSerializer, SerializerBase valueSerializer, boolean typeSerialized) {
        // When all four inputs match, this instance is returned. A copy keeps member and valueType
        // and starts with an empty serializer cache.
        if ((this.property == property) && (this.typeSerializer == typeSerializer) && (this.valueSerializer == valueSerializer) && (this.typeSerialized == typeSerialized)) {
            return this;
        }
        return new JsonValueSerializer(this, property, typeSerializer, valueSerializer, typeSerialized);
    }
    @Override
    public SerializerBase createContextual(BindingSpec provider, ConfigProvider property) {
        TypeSerializerBase ts = this.typeSerializer;
        if (ts != null) {
            // The type serializer is bound to the property first, so every branch below passes the
            // bound one on.
            ts = ts.withIdResolver(property);
        }
        final SerializerBase ser = this.valueSerializer;
        if (ser == null) {
            boolean staticTyping = provider.config.isEnabled(MapperOption.USE_STATIC_TYPING);
            // A final class can have no subclass, so the runtime class can only be the declared
            // one and the serializer can be looked up once here.
            if (staticTyping || Modifier.isFinal(this.valueType.rawClass.getModifiers())) {
                final ResolvedType vt = this.valueType;
                final SerializerBase ser02 = provider.findSerializerForType(vt, property);
                final Class<?> cls = vt.rawClass;
                // std holds only for int, boolean, double, their boxes and String. typeSerialized
                // is then true only if the found serializer is a Jackson standard one. Example:
                // String with the standard String serializer gives true, while a Long value gives
                // false.
                final boolean std = cls.isPrimitive() ? ((cls == Integer.TYPE) || (cls == Boolean.TYPE) || (cls == Double.TYPE)) : ((cls == String.class) || (cls == Integer.class) || (cls == Boolean.class) || (cls == Double.class));
                return this.withResolved(property, ts, ser02, (!std) ? false : ClassLookup.isJacksonStdImpl(ser02));
            }
            // With no serializer and a non-final type, only a changed property makes a new
            // instance, and the serializer stays null for lookup at run time.
            if (property != this.property) {
                return this.withResolved(property, ts, ser, this.typeSerialized);
            }
        }
        else {
            // An existing serializer is made contextual for the property.
            return this.withResolved(property, ts, provider.resolveContextual(ser, property), this.typeSerialized);
        }
        return this;
    }
    @Override
    public boolean isTypeIdEmpty(final BindingSpec provider, final Object bean) {
        Object v = this.member.getValue(bean);
        // A null member value counts as empty; otherwise the check is passed to the serializer for
        // the value's class.
        if (v == null) {
            return true;
        }
        SerializerBase ser = this.valueSerializer;
        if (ser == null) {
            try {
                // Keeps the catch of the checked exception valid.
                if (false) {
                    throw (DeserializationExceptions) null;
                }
                ser = this.findDynamicSerializer(provider, v.getClass());
            }
            catch (DeserializationExceptions e) {
                // BadParcelableException is unchecked, so the checked lookup failure leaves
                // without a throws clause.
                throw new BadParcelableException(e);
            }
        }
        return ser.isTypeIdEmpty(provider, v);
    }
    @Override
    public void serialize(final Object bean, final JsonGenerator jgen, final BindingSpec provider) {
        final AnnotatedMember member = this.member;
        Object v;
        try {
            v = member.getValue(bean);
        }
        catch (Exception var6) {
            com.fasterxml.jackson.databind.ser.std.p.n(provider, var6, bean, member.getName() + "()");
            // The call above always throws.
            throw null;
        }
        // Null member values are written as JSON null by the provider instead of reaching any
        // value serializer.
        if (v == null) {
            provider.writeNull(jgen);
            return;
        }
        SerializerBase ser = this.valueSerializer;
        if (ser == null) {
            ser = this.findDynamicSerializer(provider, v.getClass());
        }
        final TypeSerializerBase typeSerializer = this.typeSerializer;
        // With a type serializer, the value serializer writes the type id as well; without one,
        // only the plain value is written.
        if (typeSerializer != null) {
            ser.failTypeIdHandling(v, jgen, provider, typeSerializer);
            return;
        }
        ser.serialize(v, jgen, provider);
    }
    @Override
    public void failTypeIdHandling(final Object bean, final JsonGenerator jgen, final BindingSpec provider, final TypeSerializerBase typeSer) {
        final AnnotatedMember member = this.member;
        Object v;
        try {
            v = member.getValue(bean);
        }
        catch (Exception var7) {
            com.fasterxml.jackson.databind.ser.std.p.n(provider, var7, bean, member.getName() + "()");
            // The call above always throws.
            throw null;
        }
        if (v == null) {
            provider.writeNull(jgen);
            return;
        }
        SerializerBase ser = this.valueSerializer;
        if (ser == null) {
            ser = this.findDynamicSerializer(provider, v.getClass());
        }
        else if (this.typeSerialized) {
            // The type info is built with JsonToken.VALUE_STRING and the outer bean, and the value
            // is written between the prefix and the suffix.
            ImportTask typeIdDef = typeSer.writeTypePrefix(jgen, typeSer.createTypeInfo(JsonToken.VALUE_STRING, bean));
            ser.serialize(v, jgen, provider);
            typeSer.writeTypeSuffix(jgen, typeIdDef);
            return;
        }
        ser.failTypeIdHandling(v, jgen, provider, new DelegatingTypeIdResolver(typeSer, bean));
    }
    public SerializerBase findDynamicSerializer(final BindingSpec provider, final Class<?> cc) {
        // A cache hit returns at once. On a miss the serializer is looked up, and the field takes
        // the map that newWith returns.
        SerializerBase ser = this.dynamicSerializers.serializerFor(cc);
        if (ser == null) {
            // For a declared type with type bindings, the runtime class is specialized against it
            // first, and the cache key is the specialized raw class.
            if (this.valueType.hasBindings()) {
                final ResolvedType tmpType = provider.specializeType(this.valueType, cc);
                ser = provider.findSerializerForType(tmpType, this.property);
                this.dynamicSerializers = this.dynamicSerializers.newWith(tmpType.rawClass, ser);
            }
            else {
                ser = provider.findSerializerForClass(cc, this.property);
                this.dynamicSerializers = this.dynamicSerializers.newWith(cc, ser);
            }
        }
        return ser;
    }
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("(@JsonValue serializer for method ");
        sb.append(this.member.getDeclaringClass());
        sb.append("#");
        sb.append(this.member.getName());
        sb.append(")");
        return sb.toString();
    }
}
