package unnamed;

/**
 * Takes one value and returns nothing; listener events and sample outputs are handed in this way.
 */
public interface Function2 {
    void accept(Object value);
}
