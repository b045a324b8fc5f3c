package unnamed;

import java.util.ArrayList;

/** The channels (laps) a recorder holds, in order. */
public final class ChannelList {
    public final ArrayList items = new ArrayList();
}
