/*
 * Writes a bean as one JSON object: serialize opens the object, lets each entry of props write its
 * own field in array order, then closes it, while getHandledType reports the raw class of type.
 */
package unnamed;

/**
 * Writes a bean as a JSON object, one field for each of its properties in order.
 */
public final class BeanSerializer extends SerializerBase {
    public final ResolvedType type;
    public final MediaLoader builder;
    public final BaseSerializer[] props;
    public final BaseSerializer[] filteredProps;

    public BeanSerializer(ResolvedType type, MediaLoader builder, BaseSerializer[] props, BaseSerializer[] filteredProps) {
        this.type = type;
        this.builder = builder;
        this.props = props;
        this.filteredProps = filteredProps;
    }

    @Override
    public void serialize(Object bean, JsonGenerator gen, BindingSpec provider) {
        gen.writeStartObject(bean);
        // A property may write nothing here, when its value is null and it has no null serializer.
        for (BaseSerializer prop : props) {
            prop.serialize(bean, gen, provider);
        }
        gen.writeEndObject();
    }

    @Override
    public Class<?> getHandledType() {
        return type.rawClass;
    }
}
