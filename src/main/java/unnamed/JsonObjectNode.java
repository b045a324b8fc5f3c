/*
 * A JSON object node that keeps its members in a LinkedHashMap from field name to value, so
 * iteration and output follow insertion order. Equality and hash codes come from the member map
 * alone. serialize and serializeWithType read the provider's config. When empty arrays or null
 * values are to be left out, they route through writeFields, which filters those entries;
 * otherwise every member is written as its name followed by its value. The typed path wraps the
 * same body in the type serializer's prefix and suffix.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class JsonObjectNode extends JsonContainer {
    /**
     * put on an existing name replaces its value but keeps the name's original position in the
     * order.
     */
    public final LinkedHashMap members = new LinkedHashMap();

    public JsonObjectNode(JsonNodeFactory factory) {
        super(factory);
    }

    @Override
    public final Iterator elements() {
        // Both this and fieldNames iterate live views of members in insertion order.
        return this.members.values().iterator();
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o != null && o instanceof JsonObjectNode) {
            JsonObjectNode other = (JsonObjectNode)o;
            return this.members.equals(other.members);
        } else {
            return false;
        }
    }

    @Override
    public final JsonValue get(int index) {
        // An object has no positional members, so index lookups always give null.
        return null;
    }

    @Override
    public final JsonValue get(String fieldName) {
        // Values added through put are never null, so a null result here means the name is absent.
        return (JsonValue)this.members.get(fieldName);
    }

    @Override
    public final Iterator fieldNames() {
        return this.members.keySet().iterator();
    }

    @Override
    public final int getTypeId() {
        // This node's type id; writeFields compares child ids against 5 to spot null values.
        return 7;
    }

    @Override
    public final int hashCode() {
        return this.members.hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return this.members.isEmpty();
    }

    public final JsonValue put(String fieldName, JsonValue value) {
        // A null value is stored as the shared NullValue instance, which writeFields can then
        // recognise by type id. The method returns the previous value under the name, or null if
        // there was none.
        if (value == null) {
            JsonNodeFactory factory = this.factory;
            factory.getClass();
            value = NullValue.INSTANCE;
        }

        return (JsonValue)this.members.put(fieldName, value);
    }

    @Override
    public final void serialize(JsonGenerator generator, BindingSpec provider) {
        if (provider != null) {
            SubjectSpec config = provider.config;
            boolean writeEmptyArrays = config.isEnabled(SerializationFeature.WRITE_EMPTY_JSON_ARRAYS);
            boolean skipEmptyArrays = !writeEmptyArrays;
            InclusionFeature inclusionMask = InclusionFeature.WRITE_NULL_PROPERTIES;
            ArrayListSupplier supplier = config.collectionSupplier;
            supplier.getClass();
            inclusionMask.getClass();
            // Null properties are kept only if WRITE_NULL_PROPERTIES is enabled in the mask read
            // from config.collectionSupplier.expectedValuesPerKey.
            boolean writeNulls = inclusionMask.isEnabled(supplier.expectedValuesPerKey);
            boolean skipNulls = !writeNulls;
            // If either kind of output is turned off, the filtering path is taken. With both on,
            // or with no provider, the plain loop below writes every member.
            if (!writeEmptyArrays || !writeNulls) {
                generator.writeStartObject(this);
                this.writeFields(generator, provider, skipEmptyArrays, skipNulls);
                generator.writeEndObject();
                return;
            }
        }

        // Each member is written as its name followed by the child's own serialize, with the
        // provider passed down.
        generator.writeStartObject(this);
        Iterator it = this.members.entrySet().iterator();

        while(it.hasNext()) {
            Map.Entry entry = (Map.Entry)it.next();
            JsonValue child = (JsonValue)entry.getValue();
            generator.writeFieldName((String)entry.getKey());
            child.serialize(generator, provider);
        }

        generator.writeEndObject();
    }

    @Override
    public final void serializeWithType(JsonGenerator gen, BindingSpec serializers, TypeSerializerBase typeSer) {
        // Without serializers nothing is filtered, matching the untyped path.
        boolean skipEmptyArrays = false;
        boolean skipNulls = false;
        if (serializers != null) {
            SubjectSpec config = serializers.config;
            skipEmptyArrays = !config.isEnabled(SerializationFeature.WRITE_EMPTY_JSON_ARRAYS);
            InclusionFeature inclusionMask = InclusionFeature.WRITE_NULL_PROPERTIES;
            ArrayListSupplier supplier = config.collectionSupplier;
            supplier.getClass();
            inclusionMask.getClass();
            skipNulls = !inclusionMask.isEnabled(supplier.expectedValuesPerKey);
        }

        // The type prefix goes out before any field and the suffix after the last, so the type
        // information encloses the members.
        ImportTask typeInfo = typeSer.createTypeInfo(JsonToken.START_OBJECT, this);
        typeInfo = typeSer.writeTypePrefix(gen, typeInfo);
        if (!skipEmptyArrays && !skipNulls) {
            Iterator it = this.members.entrySet().iterator();

            while(it.hasNext()) {
                Map.Entry entry = (Map.Entry)it.next();
                JsonValue child = (JsonValue)entry.getValue();
                gen.writeFieldName((String)entry.getKey());
                child.serialize(gen, serializers);
            }
        } else {
            this.writeFields(gen, serializers, skipEmptyArrays, skipNulls);
        }

        typeSer.writeTypeSuffix(gen, typeInfo);
    }

    @Override
    public final int size() {
        return this.members.size();
    }

    /**
     * Walks the members in insertion order. With skipEmptyArrays it skips an empty JsonArrayNode,
     * and with skipNulls any value whose type id is 5; every other member is written as field name
     * then value. Example: {a: [], b: null, c: 1} with both flags set writes only c.
     */
    public final void writeFields(JsonGenerator jgen, BindingSpec provider, boolean skipEmptyArrays, boolean skipNulls) {
        Iterator it = this.members.entrySet().iterator();

        while(true) {
            Map.Entry entry;
            SerializableValue value;
            // The inner loop moves past empty arrays before any field name is written, and returns
            // once the iterator is exhausted.
            do {
                if (!it.hasNext()) {
                    return;
                }

                entry = (Map.Entry)it.next();
                value = (SerializableValue)entry.getValue();
            } while(skipEmptyArrays && value instanceof JsonArrayNode && value.isEmpty());

            // type id 5 marks a null value
            if (!(skipNulls && value.getTypeId() == 5)) {
                jgen.writeFieldName((String)entry.getKey());
                value.serialize(jgen, provider);
            }
        }
    }
}
