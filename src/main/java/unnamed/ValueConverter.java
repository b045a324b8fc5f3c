/*
 * Holds one deserializable property and reads JSON into it. deserialize uses the null provider on
 * a JSON null and the value deserializer otherwise, and the write path funnels through a chain of
 * delegating methods down to assign, which sets the value through getMember. The base class
 * returns no member, so setting fails unless a subclass supplies one, and every with-method
 * returns this until it is overridden. Copies made by the constructors keep the source's type,
 * metadata, aliases and index.
 */
package unnamed;

import java.util.List;

/**
 * A property that deserialization sets: its name, type, metadata, value deserializer and null
 * provider. The several names of each operation lead to one default here; subclasses override
 * the one they change.
 */
public abstract class ValueConverter {
    public final TypeDescriptor property;
    public final TypeDescriptor descriptor;
    public final ResolvedType type;
    public final ResolvedType valueType;
    public final PropertySettings metadata;
    public final ContextualDeserializer2 valueDeserializer;
    public final NullValueProvider nullProvider;
    public List<TypeDescriptor> aliases;
    /**
     * Stays -1 until setIndex assigns a slot; size, index and getIndex all return it.
     */
    public int index = -1;

    public ValueConverter(TypeDescriptor name, ResolvedType type, PropertySettings metadata, ContextualDeserializer2 valueDeserializer) {
        this.property = name;
        this.descriptor = name;
        this.type = type;
        this.valueType = type;
        this.metadata = metadata;
        this.valueDeserializer = valueDeserializer;
        // The value deserializer also serves as the null provider, so a JSON null goes to it as
        // well.
        this.nullProvider = valueDeserializer;
    }

    public ValueConverter(ValueConverter src) {
        this(src, src.property, src.valueDeserializer, src.nullProvider);
    }

    public ValueConverter(ValueConverter src, ContextualDeserializer2 valueDeserializer, NullValueProvider nullProvider) {
        this(src, src.property, valueDeserializer, nullProvider);
    }

    public ValueConverter(ValueConverter src, TypeDescriptor newName) {
        this(src, newName, src.valueDeserializer, src.nullProvider);
    }

    /**
     * Shared by the copy constructors: only the name, deserializer and null provider can differ
     * from src. descriptor always equals property, and valueType always equals type.
     */
    private ValueConverter(ValueConverter src, TypeDescriptor name, ContextualDeserializer2 valueDeserializer, NullValueProvider nullProvider) {
        this.property = name;
        this.descriptor = name;
        this.type = src.type;
        this.valueType = src.valueType;
        this.metadata = src.metadata;
        this.valueDeserializer = valueDeserializer;
        this.nullProvider = nullProvider;
        this.aliases = src.aliases;
        this.index = src.index;
    }

    public AnnotatedMember getMember() {
        return null;
    }

    public AnnotatedMember getAnnotated() {
        return getMember();
    }

    public AnnotatedMember getInjectable() {
        return null;
    }

    public ResolvedType getType() {
        return type;
    }

    public Object getValue() {
        return null;
    }

    /**
     * Gives null for a property with no name, which the assign error message then prints as
     * "null".
     */
    public String describe() {
        return property == null ? null : property.name;
    }

    public boolean isIgnorable() {
        return false;
    }

    /**
     * isResolved and isKnown both mean a value deserializer is set; isEmpty is their negation.
     */
    public boolean isResolved() {
        return valueDeserializer != null;
    }

    public boolean isKnown() {
        return valueDeserializer != null;
    }

    public boolean isEmpty() {
        return valueDeserializer == null;
    }

    public boolean isNullable() {
        return nullProvider != null;
    }

    public boolean isDynamic() {
        return false;
    }

    public int size() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public final int index() {
        return index;
    }

    public final int getIndex() {
        return index;
    }

    public ContextualDeserializer2 getValueDeserializer() {
        return valueDeserializer;
    }

    public ContextualDeserializer2 getDeserializer() {
        return valueDeserializer;
    }

    public ContextualDeserializer2 getSerializer() {
        return valueDeserializer;
    }

    /** Makes the member accessible where the config allows it. */
    public void configure(ObjectMapperConfig config) {
        // Nothing is done without a member, so the base class, which has none, ignores config.
        AnnotatedMember member = getMember();
        if (member != null) {
            member.fixAccess(true);
        }
    }

    /**
     * Every with-method returns this unchanged in the base class. withType and withDeserializer
     * delegate to withName and withValueDeserializer, so overriding those two covers both.
     */
    public ValueConverter withName(TypeDescriptor newName) {
        return this;
    }

    public ValueConverter withType(TypeDescriptor newName) {
        return withName(newName);
    }

    public ValueConverter withProperty(ConfigProvider property) {
        return this;
    }

    public ValueConverter withValueDeserializer(ContextualDeserializer2 deserializer) {
        return this;
    }

    public ValueConverter withDeserializer(ContextualDeserializer2 deserializer) {
        return withValueDeserializer(deserializer);
    }

    public ValueConverter withNullProvider(NullValueProvider provider) {
        return this;
    }

    /** Reads the value at the current token; a JSON null gives the null value. */
    public final Object deserialize(JsonParser p, DeserializationContext ctxt) {
        if (p.hasToken(JsonToken.VALUE_NULL)) {
            // A JSON null never reaches the value deserializer: it gives the provider's value, or
            // null when there is no provider.
            return nullProvider == null ? null : nullProvider.b(ctxt);
        }
        try {
            return valueDeserializer.deserialize(p, ctxt);
        } catch (java.io.IOException e) {
            // The IOException is passed through sneakyThrow, so this method declares no checked
            // exception.
            throw DeserializationContext.sneakyThrow(e);
        }
    }

    public Object getNullValue(JsonParser p, DeserializationContext ctxt) {
        return nullProvider == null ? null : nullProvider.b(ctxt);
    }

    /** Reads the value at the current token into current. */
    public Object readWith(JsonParser p, DeserializationContext ctxt, Object current) {
        if (p.hasToken(JsonToken.VALUE_NULL)) {
            return getNullValue(p, ctxt);
        }
        try {
            // deserializeInto updates current instead of building a new value, for a property
            // merged into an existing object.
            return valueDeserializer.deserializeInto(p, ctxt, current);
        } catch (java.io.IOException e) {
            throw DeserializationContext.sneakyThrow(e);
        }
    }

    public Object deserialize(JsonParser p, DeserializationContext ctxt, Object instance) {
        return read(p, ctxt, instance);
    }

    public Object read(JsonParser p, DeserializationContext ctxt, Object instance) {
        // The read path runs read, setAndReturn, combine and then reduce, which sets the value and
        // returns instance. Overriding any link changes every method above it.
        return setAndReturn(instance, deserialize(p, ctxt));
    }

    public void deserializeAndSet(JsonParser p, DeserializationContext ctxt, Object instance) {
        // The set path runs deserializeAndSet, readInto, set, set2, writeIfPresent and then
        // assign; convert enters it at the top.
        readInto(p, ctxt, instance);
    }

    public void readInto(JsonParser p, DeserializationContext ctxt, Object instance) {
        set(instance, deserialize(p, ctxt));
    }

    public final void convert(JsonParser p, DeserializationContext ctxt, Object instance) {
        deserializeAndSet(p, ctxt, instance);
    }

    public final void set(Object instance, Object value) {
        set2(instance, value);
    }

    public void set2(Object instance, Object value) {
        writeIfPresent(instance, value);
    }

    public void writeIfPresent(Object instance, Object value) {
        assign(instance, value);
    }

    /** Sets the value through the member. */
    public void assign(Object instance, Object value) {
        AnnotatedMember member = getMember();
        if (member == null) {
            // Reached whenever no subclass supplies a member, since getMember returns null here.
            throw new IllegalStateException("No member to set property '" + describe() + "' through");
        }
        member.setValue(instance, value);
    }

    public Object setAndReturn(Object instance, Object value) {
        return combine(instance, value);
    }

    public Object combine(Object instance, Object value) {
        return reduce(instance, value);
    }

    public Object reduce(Object instance, Object value) {
        set(instance, value);
        return instance;
    }
}
