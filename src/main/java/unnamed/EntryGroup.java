package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The DataEntry items stored for one channel, in position order. */
public final class EntryGroup {
    public final List entries = new ArrayList();
}
