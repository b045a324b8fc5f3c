/*
 * Three shared factories, one per collection type, each of which builds a new empty collection on
 * every resolve call. kind selects the type, and the context argument is never read.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Makes a new empty collection of one type on every call: kind 0 ArrayList, 1 LinkedHashMap,
 * 2 HashMap.
 */
public final class EmptyCollections extends CollectionFactory {
    public static final EmptyCollections arrayListFactory = new EmptyCollections(0, ArrayList.class);
    public static final EmptyCollections linkedHashMapFactory = new EmptyCollections(1, LinkedHashMap.class);
    public static final EmptyCollections hashMapFactory = new EmptyCollections(2, HashMap.class);
    public final int kind;

    public EmptyCollections(int kind, Class valueClass) {
        super(valueClass);
        this.kind = kind;
    }

    @Override
    public final boolean isCacheable() {
        return true;
    }

    @Override
    public final Object resolve(DeserializationContext ctxt) {
        // Any kind other than 0 or 1 falls through to HashMap, so both kind 2 and any unexpected
        // kind give a HashMap.
        switch (this.kind) {
            case 0:
                return new ArrayList();
            case 1:
                return new LinkedHashMap();
            default:
                return new HashMap();
        }
    }
}
