/*
 * Declares a single mapping from one object to another.
 */
package unnamed;

public interface ValueMapper {
   Object apply2(Object input);
}
