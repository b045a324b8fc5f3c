package unnamed;

import java.io.Closeable;
import java.io.Serializable;
import java.util.HashSet;

// Fixed set of class names: common JDK base types plus a few well-known interfaces and classes.
public final class SafeClassNames {

    /**
     * Shared instance, filled once at construction.
     */
    public static final SafeClassNames instance = new SafeClassNames();

    public final HashSet names = new HashSet();

    public SafeClassNames() {
        names.add(Object.class.getName());
        names.add(Closeable.class.getName());
        names.add(Serializable.class.getName());
        names.add(AutoCloseable.class.getName());
        names.add(Cloneable.class.getName());
        // Listed as strings, so these classes need not be loadable where the set is built.
        names.add("java.util.logging.Handler");
        names.add("javax.naming.Referenceable");
        names.add("javax.sql.DataSource");
    }
}
