package unnamed;

/** The server's answer to "track/get": the track asked for. */
public final class TrackResponse {
    public Track2 track;
}
