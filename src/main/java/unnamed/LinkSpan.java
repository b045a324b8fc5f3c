package unnamed;

/**
 * Marks caption text that is to be removed before the caption shows.
 */
public final class LinkSpan {
}
