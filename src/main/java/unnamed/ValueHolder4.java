/*
 * Wraps a value together with a listener handler and dirty and locked flags. Equality and hashing
 * use only the wrapped value, so holders of equal values are equal whatever their flags.
 */
package unnamed;

public final class ValueHolder4 {
    public final Object value;
    public MenuActionHandler listeners = new MenuActionHandler(1);
    public boolean dirty;
    public boolean locked;

    public ValueHolder4(Object obj) {
        this.value = obj;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // The value must be non-null, because equals and hashCode call methods on it directly.
        return this.value.equals(((ValueHolder4) obj).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }
}
