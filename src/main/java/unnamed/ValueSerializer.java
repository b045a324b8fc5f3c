package unnamed;

/**
 * Stands for "no serializer given" in TypeMappingOptions, whose class members cannot default to null.
 */
public abstract class ValueSerializer {
    private ValueSerializer() {
    }
}
