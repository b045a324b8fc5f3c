package unnamed;

import java.util.ArrayList;

/** The streams recorded beside a live session; readers and writers of the list lock the registry. */
public final class StreamRegistry {
    public final ArrayList streams = new ArrayList();
}
