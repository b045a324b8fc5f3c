package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Read-only map over a list of entries, kept in their order; valueList holds their values.
 */
public final class MapBase extends ImmutableMapBase {
    public final List entries;
    public final List valueList;

    /**
     * The entries list is kept as given, while the values are copied once into a read-only list.
     * Later changes to entries therefore show in get but not in values.
     */
    public MapBase(List entries) {
        this.entries = entries;
        ArrayList values = new ArrayList(entries.size());
        for (Object entry : entries) {
            values.add(((Map.Entry) entry).getValue());
        }
        this.valueList = Collections.unmodifiableList(values);
    }

    @Override
    public Object get(Object key) {
        for (Object item : entries) {
            Map.Entry entry = (Map.Entry) item;
            if (Objects.equals(entry.getKey(), key)) {
                return entry.getValue();
            }
        }
        return null;
    }

    @Override
    public int size() {
        return entries.size();
    }

    @Override
    public Set keySet() {
        // A LinkedHashSet keeps entry order and drops duplicate keys. With two entries sharing key
        // "a", keySet has one element while size() is 2.
        LinkedHashSet keys = new LinkedHashSet();
        for (Object entry : entries) {
            keys.add(((Map.Entry) entry).getKey());
        }
        return Collections.unmodifiableSet(keys);
    }

    @Override
    public Collection values() {
        return valueList;
    }
}
