package unnamed;

import java.util.ArrayList;

/**
 * The server's answer to a track list query.
 */
public final class TrackListRequest {
    public ArrayList tracks;
}
