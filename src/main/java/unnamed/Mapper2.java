package unnamed;

/**
 * One continuation step: maps the previous step's value to the next value or result.
 */
public interface Mapper2 {
    Object apply2(Object value);
}
