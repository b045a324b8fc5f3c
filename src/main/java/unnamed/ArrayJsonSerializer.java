package unnamed;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Objects;

/**
 * Base class for serializers that write their values as JSON arrays.
 */
public abstract class ArrayJsonSerializer
        extends t00
        implements ContextualSerializer {
    /**
     * Property this serializer was contextualized for; null if none.
     */
    public final ConfigProvider property;

    /**
     * Setting for specific local override for "unwrap single element arrays"
     * feature; null if just default settings should be used.
     */
    public final Boolean unwrapSingle;

    /**
     * Constructor used for serializers without property-specific settings.
     */
    public ArrayJsonSerializer(Class<?> rawType) {
        super(rawType);
        property = null;
        unwrapSingle = null;
    }

    /**
     * Constructor used when instantiating a customized (contextualized) instance,
     * when nothing needs to be modified except reference to property
     * (and possibly unwrapSingle flag)
     */
    public ArrayJsonSerializer(ArrayJsonSerializer src,
                               ConfigProvider prop, Boolean unwrapSingle) {
        // Contextual copies keep the handled type of the source serializer.
        super(0, src.handledType);
        property = prop;
        this.unwrapSingle = unwrapSingle;
    }

    /**
     * Checks the per-property format for an override of
     * {@link JsonFormat.Feature#WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED}.
     */
    @Override
    public SerializerBase createContextual(BindingSpec prov,
                                           ConfigProvider property) {
        // A new instance is made only when the property's format gives an unwrap value different
        // from the current one, and a null against a set value also counts. Otherwise this
        // instance is reused.
        if (property != null) {
            FormatInfo format = com.fasterxml.jackson.databind.ser.std.p.k(prov, property,
                    handledType);
            if (format != null) {
                Boolean unwrap = format.getFeature(JsonFormat.Feature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED);
                if (!Objects.equals(unwrap, unwrapSingle)) {
                    return withResolved(property, unwrap);
                }
            }
        }
        return this;
    }

    /*
    /**********************************************************
    /* Abstract methods for sub-classes to implement
    /**********************************************************
     */

    /**
     * Writes the array contents.
     */
    public abstract void serializeContents(Object value,
                                           JsonGenerator gen, BindingSpec provider)
            ;

    /**
     * Writes the value as an array wrapped in type information.
     */
    @Override
    public final void serialize(Object value,
                                JsonGenerator gen,
                                BindingSpec prov, TypeSerializerBase typeSer) {
        // First: prefix() is always called
        ImportTask typeIdDef = typeSer.writeTypePrefix(gen, typeSer.createTypeInfo(JsonToken.START_ARRAY, value));
        // The order is fixed: type prefix, value, contents, then suffix. The suffix needs the id
        // returned by the prefix to close the matching wrapper.
        gen.setCurrentValue(value);
        // then actual contents
        serializeContents(value, gen, prov);
        // then suffix()
        typeSer.writeTypeSuffix(gen, typeIdDef);
    }

    /**
     * Creates an instance for the given property and unwrap setting.
     */
    public abstract SerializerBase withResolved(ConfigProvider property,
                                                Boolean unwrapSingle);

    /*
    /**********************************************************
    /* Internal methods
    /**********************************************************
     */

    public final boolean shouldUnwrapSingle(BindingSpec serializers)
    {
        // A per-property override, when set, wins over the global
        // WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED feature.
        if (unwrapSingle != null) {
            return unwrapSingle.booleanValue();
        }
        return serializers.config.isEnabled(SerializationFeature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED);
    }
}
