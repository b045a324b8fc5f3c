package unnamed;

/** One item a grid view's prefetch pass would bind ahead of the next frame. */
public final class PrefetchEntry {
}
