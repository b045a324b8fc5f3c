/*
 * updateItem ignores the serializer and delegates to bindItem with the generator and spec; isEmpty
 * always reports false.
 */
package unnamed;

public abstract class BaseHandler implements ItemCallback {
    @Override
    public void updateItem(JsonGenerator generator, BindingSpec spec, TypeSerializerBase serializer) {
        this.bindItem(generator, spec);
    }

    public boolean isEmpty() {
        return false;
    }
}
