package unnamed;

/**
 * Whether a property is written with the type of its value or the type it is declared with;
 * DEFAULT_TYPING leaves it to the mapper's setting.
 */
public enum TypingMode {
    DYNAMIC,
    STATIC,
    DEFAULT_TYPING
}
