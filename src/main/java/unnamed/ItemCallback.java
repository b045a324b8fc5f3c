/*
 * Two callbacks taking a JsonGenerator and a BindingSpec, where updateItem also receives a
 * TypeSerializerBase.
 */
package unnamed;

public interface ItemCallback {
    void bindItem(JsonGenerator jsonGenerator, BindingSpec bindingSpec);

    void updateItem(JsonGenerator jsonGenerator, BindingSpec bindingSpec, TypeSerializerBase typeSerializerBase);
}
