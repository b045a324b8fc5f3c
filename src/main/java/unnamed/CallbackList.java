package unnamed;

import java.util.ArrayList;

/**
 * The callbacks registered for one kind of layout event.
 */
public final class CallbackList {
    public final ArrayList items = new ArrayList();
}
