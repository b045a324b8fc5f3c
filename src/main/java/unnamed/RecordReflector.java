package unnamed;

import java.lang.reflect.Method;

/**
 * Reads the components of record classes through reflection, so it also runs where the record API
 * is missing; then INSTANCE is null and initError tells why.
 */
public final class RecordReflector {
    public static final RecordReflector INSTANCE;
    public static final RuntimeException initError;

    public final Method componentsAccessor;
    public final Method nameAccessor;
    public final Method typeAccessor;

    static {
        RecordReflector instance = null;
        RuntimeException error = null;
        try {
            instance = new RecordReflector();
        } catch (RuntimeException e) {
            error = e;
        }
        INSTANCE = instance;
        initError = error;
    }

    private RecordReflector() {
        try {
            componentsAccessor = Class.class.getMethod("getRecordComponents");
            Class component = Class.forName("java.lang.reflect.RecordComponent");
            nameAccessor = component.getMethod("getName");
            typeAccessor = component.getMethod("getType");
        } catch (Exception e) {
            throw new IllegalStateException("Failed to access the record methods of the platform", e);
        }
    }

    /** The record components of cls, or null when cls is not a record. */
    public Object[] components(Class cls) {
        try {
            return (Object[]) componentsAccessor.invoke(cls);
        } catch (Exception e) {
            throw new IllegalArgumentException("Failed to access the record components of " + cls.getName(), e);
        }
    }
}
