package unnamed;

/**
 * A serializer that adapts itself to the property it writes.
 */
public interface ContextualSerializer {
    SerializerBase createContextual(BindingSpec provider, ConfigProvider property);
}
