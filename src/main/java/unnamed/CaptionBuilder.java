package unnamed;

public final class CaptionBuilder {
}
