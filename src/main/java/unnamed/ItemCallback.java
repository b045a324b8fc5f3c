package unnamed;

/**
 * updateItem takes the same arguments as bindItem plus a TypeSerializerBase.
 */
public interface ItemCallback {
    void bindItem(f51 jsonGenerator, BindingSpec bindingSpec);

    void updateItem(f51 jsonGenerator, BindingSpec bindingSpec, TypeSerializerBase typeSerializerBase);
}
