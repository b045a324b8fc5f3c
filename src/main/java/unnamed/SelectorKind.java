package unnamed;

/**
 * When a property is written: DEFAULT leaves it to the mapper.
 */
public enum SelectorKind {
    ALWAYS,
    NON_NULL,
    NON_EMPTY,
    DEFAULT
}
