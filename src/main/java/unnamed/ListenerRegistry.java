package unnamed;

import java.util.ArrayList;

/**
 * The data listeners of a value source.
 */
public final class ListenerRegistry {
    public final ArrayList<DataListener> listeners = new ArrayList<>();

    public void register(DataListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
