package unnamed;

import java.util.Collections;
import java.util.Iterator;

/**
 * The headers of an HTTP message, in order: namesAndValues holds each name followed by its value.
 */
public final class Headers {
    public final String[] namesAndValues;

    public Headers(String[] namesAndValues) {
        this.namesAndValues = namesAndValues;
    }

    public final int size() {
        return namesAndValues.length / 2;
    }

    public final String name(int index) {
        return namesAndValues[index * 2];
    }

    public final String value(int index) {
        return namesAndValues[index * 2 + 1];
    }

    /** The last value of the name, case-insensitively; null if none. */
    public final String get(String name) {
        for (int i = namesAndValues.length - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase(namesAndValues[i])) {
                return namesAndValues[i + 1];
            }
        }
        return null;
    }

    /** The headers as (name, value) pairs, in order. */
    public final Iterator iterator() {
        Pair2[] pairs = new Pair2[size()];
        for (int i = 0; i < pairs.length; i++) {
            pairs[i] = new Pair2(name(i), value(i));
        }
        return new ArrayViewIterator(pairs);
    }

    /** A header builder that starts with these headers. */
    public final ChannelMap newBuilder() {
        ChannelMap builder = new ChannelMap(1);
        Collections.addAll(builder.entries, namesAndValues);
        return builder;
    }
}
