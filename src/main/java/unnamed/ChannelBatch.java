package unnamed;

import java.util.ArrayList;

/** The channel layout written to a new session fragment: one binding per channel input. */
public final class ChannelBatch {
    public final int version;
    public final ArrayList items = new ArrayList();

    public ChannelBatch(int version) {
        this.version = version;
    }
}
