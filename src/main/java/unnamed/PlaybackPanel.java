package unnamed;

public final class PlaybackPanel {
}
