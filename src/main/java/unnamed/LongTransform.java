/*
 * Maps one long to another; its single abstract method makes it usable as a lambda target.
 */
package unnamed;

public interface LongTransform
{
    long apply(final long x);
}
