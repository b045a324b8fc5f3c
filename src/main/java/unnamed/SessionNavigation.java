/*
 * Enum with two constants, OpenSession and SelectLap.
 */
package unnamed;

public enum SessionNavigation {
    OpenSession,
    SelectLap;
}
