package unnamed;

/**
 * Nesting level of a JSON reader or writer: kind 0 is the root, 1 an array, 2 an object; index
 * counts the entries seen so far and starts at -1.
 */
public abstract class JsonState {
    public int kind;
    public int index;

    public abstract JsonState getParent();

    public String getName() {
        return null;
    }

    public String getCurrentName() {
        return getName();
    }

    public Object getValue() {
        return null;
    }

    public Object getCurrentValue() {
        return getValue();
    }

    public void setValue(Object value) {
    }

    public void setCurrentValue(Object value) {
        setValue(value);
    }

    public final boolean inArray() {
        return kind == 1;
    }

    public final boolean inObject() {
        return kind == 2;
    }

    public final boolean inRoot() {
        return kind == 0;
    }

    public final int getEntryCount() {
        return index + 1;
    }

    public final int getCurrentIndex() {
        return index < 0 ? 0 : index;
    }
}
