/*
 * Base for a serializer that writes a value's type id in a style given by Jackson's
 * JsonTypeInfo.As. Subclasses supply that style, the property name and the prefix/suffix writers.
 * createTypeInfo builds the ImportTask that those writers receive, holding the value, its token
 * shape, a state code for the style and, for the property styles, the property name.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

public abstract class TypeSerializerBase {
    public abstract JsonTypeInfo.As getInclusion();

    public abstract String getPropertyName();

    public abstract TypeSerializerBase withIdResolver(ConfigProvider config);

    public abstract ImportTask writeTypePrefix(JsonGenerator context, ImportTask typeInfo);

    public abstract ImportTask writeTypeSuffix(JsonGenerator context, ImportTask typeInfo);

    public final ImportTask createTypeInfo(JsonToken shape, Object value) {
        ImportTask typeInfo = new ImportTask(null, value);
        typeInfo.input = shape;
        // State codes: wrapper array 1, wrapper object 2, property 3, existing property 4,
        // external property 5. Only the three property styles record a name in context.
        switch (getInclusion()) {
            case EXISTING_PROPERTY:
                typeInfo.state = 4;
                typeInfo.context = getPropertyName();
                break;
            case EXTERNAL_PROPERTY:
                typeInfo.state = 5;
                typeInfo.context = getPropertyName();
                break;
            case PROPERTY:
                typeInfo.state = 3;
                typeInfo.context = getPropertyName();
                break;
            case WRAPPER_ARRAY:
                typeInfo.state = 1;
                break;
            case WRAPPER_OBJECT:
                typeInfo.state = 2;
                break;
            default:
                // Any other inclusion value is rejected here; the throw statement leaves the
                // branch with no path that falls through to return.
                ErrorHelper.throwUnexpected();
                throw null;
        }
        return typeInfo;
    }
}
