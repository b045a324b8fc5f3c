/*
 * Declares an interface with one method, get, that returns an Object.
 */
package unnamed;

public interface ValueProvider {
    Object get();
}
