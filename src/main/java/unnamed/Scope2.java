/*
 * Enum with the single constant My and a private constructor.
 */
package unnamed;

public enum Scope2 {
    My;

    private Scope2() {
    }
}
