package unnamed;

/** A value that Assertions.checkNotNull only tests for null. */
public interface Checkable {
}
