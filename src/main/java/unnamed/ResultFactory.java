/*
 * Supplies a BaseHandler2 for a given int offset.
 */
package unnamed;

public interface ResultFactory {
    BaseHandler2 getResult(int offset);
}
