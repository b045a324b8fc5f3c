package unnamed;

public enum zf1 {
    SORT_PROPERTIES_ALPHABETICALLY;
}
