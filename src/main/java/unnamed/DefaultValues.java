package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

/**
 * The channel types offered by default (1 to 16, boxed through Integer's cache so callers may
 * compare them by reference), and read-only lists over them: INSTANCE holds them all, EMPTY and
 * INITIAL none.
 */
public final class DefaultValues extends AbstractList<Object> implements RandomAccess {
    public static final List values;
    public static final List channels;
    public static final List ALL;
    public static final DefaultValues INSTANCE;
    public static final DefaultValues EMPTY = new DefaultValues(Collections.emptyList());
    public static final DefaultValues INITIAL = EMPTY;

    static {
        ArrayList<Integer> types = new ArrayList<>();
        for (int i = 1; i <= 16; i++) {
            types.add(Integer.valueOf(i));
        }
        values = Collections.unmodifiableList(types);
        channels = values;
        ALL = values;
        INSTANCE = new DefaultValues(values);
    }

    public final List items;

    public DefaultValues(List items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    public static int compareInts(int a, int b) {
        return Integer.compare(a, b);
    }
}
