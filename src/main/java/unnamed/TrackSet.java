package unnamed;

import java.util.List;

/**
 * The track groups a player currently has, each with the tracks selected in it.
 */
public final class TrackSet {
    public final List groups;

    public TrackSet(List groups) {
        this.groups = groups;
    }

    /** Whether a track of the given type (1 audio, 2 video, 3 text) is selected. */
    public boolean isTypeSelected(int type) {
        for (Object item : groups) {
            TrackGroupKey group = (TrackGroupKey) item;
            for (int i = 0; i < group.length; i++) {
                if (group.selected[i] && typeOf(group.trackGroup.formats[i]) == type) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int typeOf(MediaFormat2 format) {
        String mimeType = format.sampleMimeType;
        if (mimeType == null) {
            return -1;
        }
        if (mimeType.startsWith("video/")) {
            return 2;
        }
        if (mimeType.startsWith("audio/")) {
            return 1;
        }
        if (mimeType.startsWith("text/") || mimeType.startsWith("application/")) {
            return 3;
        }
        return -1;
    }
}
