/*
 * Three levels whose declaration order fixes ordinals 0 to 2.
 */
package unnamed;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
