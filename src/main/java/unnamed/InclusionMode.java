/*
 * Enumerates when a value is included: always, when non-null, when non-default, when non-empty, or
 * by the default rule.
 */
package unnamed;

public enum InclusionMode {
    ALWAYS,
    NON_NULL,
    NON_DEFAULT,
    NON_EMPTY,
    DEFAULT_INCLUSION;

    private InclusionMode() {
    }
}
