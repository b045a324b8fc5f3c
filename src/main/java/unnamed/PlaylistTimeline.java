package unnamed;

public final class PlaylistTimeline {
}
