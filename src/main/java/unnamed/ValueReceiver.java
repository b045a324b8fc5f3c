package unnamed;

import java.lang.reflect.InvocationTargetException;

/**
 * Takes the properties of a value that have no property of their own, by name, through one
 * member (such as a two-argument setter).
 */
public abstract class ValueReceiver {
    public final ConfigProvider context;
    public final AnnotatedMember member;
    public final ResolvedType annotatedType;
    public final ValueTypeInfo valueType;
    public final ContextualDeserializer2 deserializer;
    public final ScalarDeserializer valueDeserializer;

    public ValueReceiver(ConfigProvider context, AnnotatedMember member, ResolvedType annotatedType, ValueTypeInfo valueType,
            ContextualDeserializer2 deserializer, ScalarDeserializer valueDeserializer) {
        this.context = context;
        this.member = member;
        this.annotatedType = annotatedType;
        this.valueType = valueType;
        this.deserializer = deserializer;
        this.valueDeserializer = valueDeserializer;
    }

    public abstract void invoke(Object instance, Object key, Object value) throws IllegalAccessException, InvocationTargetException;

    public abstract ValueReceiver withDeserializer(ContextualDeserializer2 deserializer);

    /** Sets value under name on instance, once a value that was referred to ahead is known. */
    public final void deliver(Object value, String name, Object instance) {
        try {
            invoke(instance, name, value);
        } catch (InvocationTargetException e) {
            throw new IllegalArgumentException("Problem deserializing \"any-property\" '" + name + "': " + e.getCause(), e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException("Problem deserializing \"any-property\" '" + name + "': " + e, e);
        }
    }
}
