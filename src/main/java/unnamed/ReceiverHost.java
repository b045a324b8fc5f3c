package unnamed;

import java.util.ArrayList;

/** Holds the receiver groups waiting to run (pending) and those running (registered). */
public final class ReceiverHost {
    public final ArrayList pending = new ArrayList();
    public final ArrayList registered = new ArrayList();
}
