package unnamed;

public final class LinkSpan {
}
