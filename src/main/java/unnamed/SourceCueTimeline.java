package unnamed;

public final class SourceCueTimeline {
}
