package unnamed;

public enum OptBoolean {
    TRUE,
    FALSE,
    DEFAULT;
}
