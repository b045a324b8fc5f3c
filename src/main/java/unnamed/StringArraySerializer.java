/*
 * Serializes String arrays to JSON through Jackson, writing each element either directly or
 * through a per-property value serializer. createContextual resolves that value serializer and the
 * single-element unwrapping setting from the property's annotations and format overrides,
 * producing a new instance only when either changes. serialize then chooses between a bare value
 * and a bracketed array, and serializeStringArray writes the elements.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.util.Objects;

public final class StringArraySerializer extends ArrayJsonSerializer {
    public static final StringArraySerializer INSTANCE;
    /**
     * Null means elements are written directly as strings; set only through the contextual
     * constructor.
     */
    public final SerializerBase valueSerializer;

    static {
        JavaTypeFactory.simpleType(String.class);
        // The shared instance has no value serializer and no unwrap setting.
        INSTANCE = new StringArraySerializer();
    }

    public StringArraySerializer() {
        super(String[].class);
        this.valueSerializer = null;
    }

    public StringArraySerializer(StringArraySerializer src, ConfigProvider property, SerializerBase valueSerializer2, Boolean unwrapSingle) {
        super(src, property, unwrapSingle);
        this.valueSerializer = valueSerializer2;
    }

    @Override
    public final SerializerBase createContextual(BindingSpec provider, ConfigProvider property) {
        SerializerBase ser;
        // A serializer declared by annotation on the property's member takes priority over the
        // current one.
        if (property != null) {
            AnnotationFilter intr = provider.config.getAnnotationIntrospector();
            AnnotatedMember ann = property.getMember();
            if (ann != null) {
                Object serDef = intr.findSerializer(ann);
                ser = serDef != null ? provider.serializerInstance(ann, serDef) : null;
            } else {
                ser = null;
            }
        } else {
            ser = null;
        }
        JsonFormat.Feature u = JsonFormat.Feature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED;
        // The override's unwrap feature may be TRUE, FALSE or null, and null leaves the choice to
        // the global feature.
        FormatInfo format2 = StdSerializer.findFormatOverrides(provider, property, String[].class);
        Boolean newUnwrapSingle = format2 != null ? format2.getFeature(u) : null;
        SerializerBase base = this.valueSerializer;
        SerializerBase valueSer = StdSerializer.findContextualConvertingSerializer(provider, property, ser == null ? base : ser);
        if (valueSer == null) {
            valueSer = provider.findContentValueSerializer(String.class, property);
        }
        // A standard Jackson implementation is dropped so the direct writeString path is used
        // instead.
        if (ClassLookup.isJacksonStdImpl(valueSer)) {
            valueSer = null;
        }
        // Unchanged settings return this instance instead of allocating a copy.
        if (valueSer == base && Objects.equals(newUnwrapSingle, this.unwrapSingle)) {
            return this;
        }
        return new StringArraySerializer(this, property, valueSer, newUnwrapSingle);
    }

    @Override
    public final boolean isTypeIdEmpty(BindingSpec provider, Object value) {
        // A zero-length array reports true.
        return ((String[]) value).length == 0;
    }

    @Override
    public final void serialize(Object value, JsonGenerator gen, BindingSpec provider) {
        String[] string = (String[]) value;
        // A one-element array is written bare when unwrapSingle is TRUE, or when it is null and
        // the global feature is enabled, so ["a"] becomes "a"; FALSE always keeps the brackets.
        if (string.length == 1) {
            Boolean bool = this.unwrapSingle;
            if (bool == null) {
                SerializationFeature t = SerializationFeature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED;
                if (provider.config.isEnabled(t)) {
                    serializeStringArray(string, gen, provider);
                    return;
                }
            }
            if (bool == Boolean.TRUE) {
                serializeStringArray(string, gen, provider);
                return;
            }
        }
        gen.writeStartArray(string);
        serializeStringArray(string, gen, provider);
        gen.writeEndArray();
    }

    @Override
    public final t00 withIdResolver(TypeSerializerBase vts) {
        return this;
    }

    @Override
    public final SerializerBase withResolved(ConfigProvider property, Boolean unwrapSingle2) {
        return new StringArraySerializer(this, property, this.valueSerializer, unwrapSingle2);
    }

    @Override
    public final void serializeContents(Object value, JsonGenerator gen, BindingSpec provider) {
        serializeStringArray((String[]) value, gen, provider);
    }

    public final void serializeStringArray(String[] string, JsonGenerator gen, BindingSpec provider) {
        int length = string.length;
        // An empty array writes nothing here; the brackets come from serialize.
        if (length != 0) {
            SerializerBase serializer = this.valueSerializer;
            if (serializer != null) {
                int length2 = string.length;
                for (int i = 0; i < length2; i++) {
                    String str = string[i];
                    if (str == null) {
                        // Null elements go to the provider's null serializer on the custom path
                        // and to writeNull on the direct path.
                        provider.defaultSerializeNull(gen);
                    } else {
                        serializer.serialize(str, gen, provider);
                    }
                }
                return;
            }
            for (int i2 = 0; i2 < length; i2++) {
                String str2 = string[i2];
                if (str2 == null) {
                    gen.writeNull();
                } else {
                    gen.writeString(str2);
                }
            }
        }
    }
}
