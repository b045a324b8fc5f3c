/*
 * A single operation that merges two objects into one result.
 */
package unnamed;

public interface Combiner {
    Object combine(Object first, Object second);
}
