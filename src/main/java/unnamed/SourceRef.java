package unnamed;

/** A source that a {@link SourceHolder} holds. */
public class SourceRef {
}
