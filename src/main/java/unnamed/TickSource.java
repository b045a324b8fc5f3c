/*
 * A source of an integer tick count that can be reset.
 */
package unnamed;

public interface TickSource {
    void reset();

    int getTicks();
}
