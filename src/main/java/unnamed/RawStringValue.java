/*
 * Wraps a String for a JSON generator: bindItem writes it unescaped with writeRaw, a null value as
 * the text null, and updateItem writes nothing. Equality and hash follow the wrapped string, with
 * two null values equal and a null hashing to 0.
 */
package unnamed;

public final class RawStringValue implements ItemCallback {
    public String value;

    public final boolean equals(Object obj) {
        if (obj != this) {
            return (obj instanceof RawStringValue)
                    && (this.value == ((RawStringValue) obj).value
                            || this.value != null && this.value.equals(((RawStringValue) obj).value));
        }
        return true;
    }

    public final int hashCode() {
        Object obj = this.value;
        if (obj == null) {
            return 0;
        }
        return obj.hashCode();
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("[RawValue of type ");
        // Shows only the value's type name, never its text.
        sb.append(ClassLookup.typeName(this.value));
        sb.append("]");
        return sb.toString();
    }

    @Override
    public final void bindItem(JsonGenerator jsonGenerator, BindingSpec model) {
        String str = this.value;
        if ((Object) str instanceof ItemCallback) {
            ((ItemCallback) (Object) str).bindItem(jsonGenerator, model);
        } else {
            jsonGenerator.writeRaw(String.valueOf(str));
        }
    }

    @Override
    public final void updateItem(JsonGenerator jsonGenerator, BindingSpec model, TypeSerializerBase typeSerializer) {
        String str = this.value;
        if ((Object) str instanceof ItemCallback) {
            ((ItemCallback) (Object) str).updateItem(jsonGenerator, model, typeSerializer);
        }
    }
}
