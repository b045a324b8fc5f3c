package unnamed;

public enum SelectorKind {
    DEFAULT;
}
