package unnamed;

public final class CueSpan {
}
