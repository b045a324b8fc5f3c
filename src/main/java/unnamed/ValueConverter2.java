package unnamed;

/**
 * Stands for "no converter given" in TypeMappingOptions, whose class members cannot default to null.
 */
public abstract class ValueConverter2 {
    private ValueConverter2() {
    }
}
