/*
 * Gives every tree node a full set of accessors that, by default, answer as an empty node that is
 * not a number: no children, no fields, empty text, false and zero. Each group of alias names is a
 * chain of calls that ends in one base method, so a subclass changes the whole group by overriding
 * that base, or any link below the name it wants to change. serializeWithType wraps the subclass's
 * serialize call in a type prefix and suffix.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;

/**
 * A node of a JSON tree. Node types: 1 array, 2 binary, 3 boolean, 4 missing, 5 null, 6 number,
 * 7 object, 8 POJO, 9 string. Subclasses override one accessor of each group; the other names of
 * the group reach it through the defaults here.
 */
public abstract class JsonValue extends JsonNode {

    public JsonValue() {
    }

    // The argument is not used.
    public JsonValue(int unused) {
    }

    public abstract void serialize(JsonGenerator generator, BindingSpec provider);

    /**
     * Order matters here: the prefix is written first, then the node's own content, then the
     * suffix, which receives the value the prefix call returned. The type info is built from
     * asToken(), which is null unless a subclass overrides it or numberType.
     */
    public void serializeWithType(JsonGenerator generator, BindingSpec provider, TypeSerializerBase typeSerializer) {
        ImportTask typeId = typeSerializer.writeTypePrefix(generator, typeSerializer.createTypeInfo(asToken(), this));
        serialize(generator, provider);
        typeSerializer.writeTypeSuffix(generator, typeId);
    }

    public JsonValue get(int index) {
        return null;
    }

    public JsonValue get(String name) {
        return null;
    }

    public final JsonValue getItem(int index) {
        return get(index);
    }

    public final JsonValue getMember(String name) {
        return get(name);
    }

    /**
     * True only when get(name) returns a node, so with the default get every name is absent.
     */
    public final boolean has(String name) {
        return get(name) != null;
    }

    public final boolean hasField(String name) {
        return get(name) != null;
    }

    public int size() {
        return 0;
    }

    /**
     * Follows size(), so a node that does not override size always counts as empty.
     */
    public boolean isEmpty() {
        return size() == 0;
    }

    public Iterator elements() {
        return Collections.emptyIterator();
    }

    public Iterator iterator() {
        return elements();
    }

    public Iterator fieldNames() {
        return Collections.emptyIterator();
    }

    public final Iterator keys() {
        return fieldNames();
    }

    /**
     * getType, getTypeId and getNodeType each pass the call to the next link, down to
     * valueTokenId. A node that overrides none of them reports 0, which matches no node type and
     * makes isNumber false.
     */
    public int getType() {
        return getTypeId();
    }

    public int getTypeId() {
        return getNodeType();
    }

    public int getNodeType() {
        return valueTokenId();
    }

    public int valueTokenId() {
        return 0;
    }

    public final int getValueType() {
        return getType();
    }

    public JsonToken getValueToken() {
        return asToken();
    }

    public JsonToken asToken() {
        return numberType();
    }

    /**
     * Null by default, so isIntegralNumber and isFloatingPoint both stay false until a subclass
     * returns a number token here or in asToken.
     */
    public JsonToken numberType() {
        return null;
    }

    public boolean isNumber() {
        return getType() == 6;
    }

    public boolean isIntegralNumber() {
        return asToken() == JsonToken.VALUE_NUMBER_INT;
    }

    public final boolean isIntegral() {
        return isIntegralNumber();
    }

    public final boolean isInteger() {
        return isIntegralNumber();
    }

    public final boolean isFloatingPoint() {
        return asToken() == JsonToken.VALUE_NUMBER_FLOAT;
    }

    public final boolean isDouble() {
        return isFloatingPoint();
    }

    public String asText() {
        return "";
    }

    public final String asString() {
        return asText();
    }

    public final String getString() {
        return asText();
    }

    public final String getAsString() {
        return asText();
    }

    public boolean asBoolean() {
        return false;
    }

    public final boolean getBoolean() {
        return asBoolean();
    }

    public final boolean getAsBoolean() {
        return asBoolean();
    }

    public int readInt() {
        return 0;
    }

    public int getIntValue() {
        return readInt();
    }

    public int getInt() {
        return getIntValue();
    }

    /**
     * asInt calls getInt, which calls getIntValue, which calls readInt. For example, a subclass
     * that overrides only readInt to return 7 makes getAsInt, asInt, getInt and getIntValue all
     * return 7.
     */
    public int asInt() {
        return getInt();
    }

    public final int getAsInt() {
        return asInt();
    }

    public long readLong() {
        return 0L;
    }

    public long getLongValue() {
        return readLong();
    }

    public long getLong() {
        return getLongValue();
    }

    public long asLong() {
        return getLong();
    }

    public final long getAsLong() {
        return asLong();
    }

    public double readDouble() {
        return 0.0d;
    }

    public double getDoubleValue() {
        return readDouble();
    }

    public double getDouble() {
        return getDoubleValue();
    }

    public double asDouble() {
        return getDouble();
    }

    public final double getAsDouble() {
        return asDouble();
    }
}
