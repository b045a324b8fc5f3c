package unnamed;

public final class TrackSource {
}
