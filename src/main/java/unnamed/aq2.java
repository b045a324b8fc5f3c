package unnamed;

/**
 * Base of the serializers of scalar values, whose type id is written around the scalar.
 */
public abstract class aq2 extends com.fasterxml.jackson.databind.ser.std.p {

    public aq2(Class handledType) {
        super(handledType);
    }

    public void serializeWithType(Object value, JsonGenerator gen, BindingSpec provider, TypeSerializerBase typeSer) {
        ImportTask typeId = typeSer.writeTypePrefix(gen, typeSer.createTypeInfo(JsonToken.VALUE_STRING, value));
        serialize(value, gen, provider);
        typeSer.writeTypeSuffix(gen, typeId);
    }
}
