package unnamed;

/**
 * Writes one property of a bean: its name (typeInfo), the member its value is read from and the
 * serializers of its value and of null.
 */
public abstract class BaseSerializer {
    public final SerializableText typeInfo;
    public final AnnotatedMember member;
    public SerializerBase serializer;
    public SerializerBase nullSerializer;

    public BaseSerializer(AnnotatedMember member, SerializableText name) {
        this.member = member;
        this.typeInfo = name;
    }

    /** A copy of base under another name. */
    public BaseSerializer(BaseSerializer base, SerializableText name) {
        this.member = base.member;
        this.typeInfo = name;
        this.serializer = base.serializer;
        this.nullSerializer = base.nullSerializer;
    }

    /** Sets the serializer of the value. */
    public void serializeFields(SerializerBase serializer) {
        this.serializer = serializer;
    }

    /** Sets the serializer of a null value. */
    public void serializeNulls(SerializerBase serializer) {
        this.nullSerializer = serializer;
    }

    /** This property with its name changed by context. */
    public abstract BaseSerializer withContext(SerializerContext context);

    private SerializerBase serializerFor(Object value, BindingSpec provider) {
        SerializerBase ser = serializer;
        return ser != null ? ser : provider.findSerializerForClass(value.getClass());
    }

    /** Writes the property as a field of the object being written; a null with no null serializer is left out. */
    public void serialize(Object bean, JsonGenerator gen, BindingSpec provider) {
        Object value = member.getValue(bean);
        if (value == null) {
            if (nullSerializer != null) {
                gen.writeSerializedFieldName(typeInfo);
                nullSerializer.serialize(null, gen, provider);
            }
            return;
        }
        gen.writeSerializedFieldName(typeInfo);
        serializerFor(value, provider).serialize(value, gen, provider);
    }

    /** Writes the property's value as an element of the array being written. */
    public void serializeWithType(Object bean, JsonGenerator gen, BindingSpec provider) {
        Object value = member.getValue(bean);
        if (value == null) {
            if (nullSerializer != null) {
                nullSerializer.serialize(null, gen, provider);
            } else {
                gen.writeNull();
            }
            return;
        }
        serializerFor(value, provider).serialize(value, gen, provider);
    }
}
