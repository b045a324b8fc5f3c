package unnamed;

/**
 * Base of the serializers that write containers (arrays): they adapt to the property they write
 * and to the type serializer of their elements.
 */
public abstract class t00 extends com.fasterxml.jackson.databind.ser.std.p {
    public final Class handledType;

    public t00(Class handledType) {
        super(handledType);
        this.handledType = handledType;
    }

    public t00(int unused, Class handledType) {
        super(unused, handledType);
        this.handledType = handledType;
    }

    public SerializerBase createContextual(BindingSpec provider, ConfigProvider property) {
        return this;
    }

    /** This serializer with typeSerializer for its elements. */
    public t00 withIdResolver(TypeSerializerBase typeSerializer) {
        return this;
    }

    /** Writes value with its type id. */
    public void serialize(Object value, JsonGenerator gen, BindingSpec provider, TypeSerializerBase typeSer) {
        failTypeIdHandling(value, gen, provider, typeSer);
    }
}
