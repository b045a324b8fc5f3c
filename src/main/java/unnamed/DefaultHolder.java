/*
 * Interface constant holding one shared TaggedDelegate, created when the interface initializes.
 */
package unnamed;

public interface DefaultHolder {
   TaggedDelegate defaultInstance = new TaggedDelegate();
}
