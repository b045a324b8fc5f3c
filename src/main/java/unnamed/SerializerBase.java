/*
 * Abstract base for value serializers: subclasses supply serialize and getHandledType, and the
 * remaining methods are overridable defaults. serializeWithType fails by default through
 * failTypeIdHandling, which reports an error naming the handled type, or the value's runtime class
 * when getHandledType returns null, plus the serializer class. isEmpty defers to isTypeIdEmpty,
 * which answers false; withTypeIdContext returns this unchanged, and usesTypeId answers false.
 */
package unnamed;

public abstract class SerializerBase {
    public SerializerBase() {
    }

    public boolean isUnwrapping() {
        // Only UnwrappingSerializer instances answer true.
        return this instanceof UnwrappingSerializer;
    }

    public abstract void serialize(Object obj, JsonGenerator jsonGenerator, BindingSpec bindingSpec);

    public void failTypeIdHandling(Object obj, JsonGenerator jsonGenerator, BindingSpec bindingSpec, TypeSerializerBase typeSerializerBase) {
        Class<?> handledType = getHandledType();
        if (handledType == null) {
            handledType = obj.getClass();
        }
        bindingSpec.reportError(handledType, PaintFactory.concatMessage("Type id handling not implemented for type ", handledType.getName(), " (by serializer of type ", getClass().getName(), ")"));
        throw null;
    }

    public abstract Class<?> getHandledType();

    /** Writes value with its type id. */
    public void serializeWithType(Object obj, JsonGenerator jsonGenerator, BindingSpec bindingSpec, TypeSerializerBase typeSerializerBase) {
        failTypeIdHandling(obj, jsonGenerator, bindingSpec, typeSerializerBase);
    }

    /** Whether value counts as empty, so that it may be left out. */
    public boolean isEmpty(BindingSpec serializers, Object value) {
        return isTypeIdEmpty(serializers, value);
    }

    public boolean isTypeIdEmpty(BindingSpec serializers, Object value) {
        return false;
    }

    public SerializerBase withTypeIdContext(SerializerContext typeIdContext) {
        return this;
    }

    public boolean usesTypeId() {
        return false;
    }

    public SerializerBase(int i) {
    }
}
