package unnamed;

import android.os.HandlerThread;

/**
 * Made with a name, makes a new thread of that name for a codec's callbacks or queued input
 * (get). Made with a mapper, gives a state's next value from the current one (apply).
 */
public final class HandlerThreadProvider implements Supplier {
    public final String name;
    public final ValueMapper mapper;

    public HandlerThreadProvider(String name) {
        this.name = name;
        this.mapper = null;
    }

    public HandlerThreadProvider(ValueMapper mapper) {
        this.name = null;
        this.mapper = mapper;
    }

    @Override
    public Object get() {
        return new HandlerThread(name);
    }

    public Object apply(Object state) {
        return mapper.apply2(state);
    }
}
