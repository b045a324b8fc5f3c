package unnamed;

public final class ListCueTimeline {
}
