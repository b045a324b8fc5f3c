package unnamed;

import java.util.ArrayList;

/** One fragment of a downloaded session: its id, its channel files and its videos. */
public final class SessionFragment2 {
    public int fragmentId;
    public ArrayList<ChannelInfo> channels;
    public ArrayList<MetaEntry> videos;
}
