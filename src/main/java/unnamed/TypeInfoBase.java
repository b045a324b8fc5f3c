/*
 * Each of the four readTyped entry points goes through readWrapped. readWrapped expects [id,
 * value], resolves the id with idResolver and gets a deserializer for that type from the context.
 * It then reads the value and checks the closing bracket. The second constructor copies a
 * configured instance and binds it to an owning property and a new kind.
 */
package unnamed;

/**
 * Reads values whose type id comes first in a two-element array, [id, value], as they are
 * written for wrapped and external type ids. Input without the array takes defaultType where
 * there is one.
 */
public abstract class TypeInfoBase extends BaseTypeDeserializer {
    public final ResolvedType baseType;
    public final String typePropertyName;
    public final boolean typeIdVisible;
    public final ConfigProvider ownerProvider;
    public final int kind;

    public TypeInfoBase(ResolvedType baseType, TypeResolver idResolver, String typePropertyName, boolean typeIdVisible,
            ResolvedType defaultType, int kind) {
        super(idResolver, defaultType);
        this.baseType = baseType;
        // A null property name is stored as "".
        this.typePropertyName = typePropertyName == null ? "" : typePropertyName;
        this.typeIdVisible = typeIdVisible;
        // Instances from this constructor have no owning property, so deserializer lookups pass
        // null.
        this.ownerProvider = null;
        this.kind = kind;
    }

    public TypeInfoBase(TypeInfoBase src, ConfigProvider property, int kind) {
        super(src.idResolver, src.defaultType);
        this.baseType = src.baseType;
        this.typePropertyName = src.typePropertyName;
        this.typeIdVisible = src.typeIdVisible;
        this.ownerProvider = property;
        this.kind = kind;
    }

    @Override
    public final Object readTypedObject(JsonParser p, DeserializationContext ctxt) {
        return readWrapped(p, ctxt);
    }

    @Override
    public final Object readTypedArray(JsonParser p, DeserializationContext ctxt) {
        return readWrapped(p, ctxt);
    }

    @Override
    public final Object readTypedScalar(JsonParser p, DeserializationContext ctxt) {
        return readWrapped(p, ctxt);
    }

    @Override
    public final Object readTypedAny(JsonParser p, DeserializationContext ctxt) {
        return readWrapped(p, ctxt);
    }

    private ContextualDeserializer2 deserializerFor(DeserializationContext ctxt, ResolvedType type) {
        // Lookups pass ownerProvider, so a copy made for a property gets deserializers fetched for
        // that property.
        return ctxt.findContextualValueDeserializer(type, ownerProvider);
    }

    private static Object deserialize(ContextualDeserializer2 deserializer, JsonParser p, DeserializationContext ctxt) {
        try {
            return deserializer.deserialize(p, ctxt);
        } catch (java.io.IOException e) {
            // An IOException goes to sneakyThrow and its result is thrown, so this method declares
            // no checked exception.
            throw DeserializationContext.sneakyThrow(e);
        }
    }

    private Object readWrapped(JsonParser p, DeserializationContext ctxt) {
        JsonToken t = p.currentToken();
        // Without an array, a defaultType reads the current value whole, brackets aside. Otherwise
        // the mismatch is reported through ctxt.W0.
        if (t != JsonToken.START_ARRAY) {
            if (defaultType != null) {
                return deserialize(deserializerFor(ctxt, defaultType), p, ctxt);
            }
            ctxt.W0(JsonToken.START_ARRAY, "need JSON Array to contain type id of type %s", baseType);
        }
        // The token right after START_ARRAY must be the type id string.
        t = p.nextToken();
        if (t != JsonToken.VALUE_STRING) {
            ctxt.W0(JsonToken.VALUE_STRING, "need JSON String that contains type id (for subtype of %s)", baseType);
        }
        String id = p.getText();
        ResolvedType type;
        try {
            type = idResolver.parse(ctxt, id);
        } catch (ParseException e) {
            throw DeserializationContext.sneakyThrow(e);
        }
        if (type == null) {
            // A type id the resolver does not know is reported through ctxt.O.
            ctxt.O("Could not resolve type id '" + id + "' as a subtype of " + baseType);
        }
        // Moves onto the value's first token, where the deserializer starts reading.
        p.nextToken();
        Object value = deserialize(deserializerFor(ctxt, type), p, ctxt);
        // For ["Dog",{"name":"x"}], after the object the next token must be END_ARRAY.
        if (p.nextToken() != JsonToken.END_ARRAY) {
            ctxt.W0(JsonToken.END_ARRAY, "expected closing END_ARRAY after type information and deserialized value");
        }
        return value;
    }
}
