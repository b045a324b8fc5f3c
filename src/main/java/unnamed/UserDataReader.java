package unnamed;

/**
 * Reads the caption messages carried in a video stream's user data, and writes them to one output
 * for each caption track.
 */
public final class UserDataReader {
    public final OggTrackOutput[] outputs;

    public UserDataReader(OggTrackOutput[] outputs) {
        this.outputs = outputs;
    }
}
