package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** A bean property read for object ids: its name and its getter, or its field when it has none. */
public final class PropertyInfo {
    public final String name;
    public final Method getter;
    public final Field field;
    /** The property's description, read for its name; a property describes itself. */
    public final PropertyInfo descriptor = this;

    public PropertyInfo(String name, Method getter, Field field) {
        this.name = name;
        this.getter = getter;
        this.field = field;
    }
}
