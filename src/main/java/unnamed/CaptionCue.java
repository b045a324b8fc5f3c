package unnamed;

public final class CaptionCue {
}
