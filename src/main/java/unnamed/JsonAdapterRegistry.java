/*
 * Registry mapping classes to adapters in two maps, builtInAdapters and customAdapters. Every put
 * into one map removes that class from the other, so a class sits in at most one of them.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;

public final class JsonAdapterRegistry implements AdapterRegistry {
    public static final MapEntryEncoder defaultAdapter = new MapEntryEncoder(0);
    public static final PrimitiveAdapter stringAdapter = new PrimitiveAdapter(0);
    public static final PrimitiveAdapter booleanAdapter = new PrimitiveAdapter(1);
    public static final DateAdapter dateAdapter = new DateAdapter();

    public final HashMap customAdapters = new HashMap();
    public final HashMap builtInAdapters = new HashMap();
    /**
     * Every instance shares the static MapEntryEncoder as its fallback.
     */
    public final MapEntryEncoder fallbackAdapter = defaultAdapter;

    public boolean lenient = false;

    public JsonAdapterRegistry() {
        this.builtInAdapters.put(String.class, stringAdapter);
        // customAdapters is still empty here, so these removals change nothing during
        // construction.
        this.customAdapters.remove(String.class);

        this.builtInAdapters.put(Boolean.class, booleanAdapter);
        this.customAdapters.remove(Boolean.class);

        this.builtInAdapters.put(Date.class, dateAdapter);
        this.customAdapters.remove(Date.class);
    }

    @Override
    public final AdapterRegistry registerAdapter(Class t, GaugeEditorContract adapter) {
        // A custom registration displaces any built-in adapter for the same class; for example,
        // registering String.class drops stringAdapter. The registry is returned for chaining.
        customAdapters.put(t, adapter);
        builtInAdapters.remove(t);
        return this;
    }
}
