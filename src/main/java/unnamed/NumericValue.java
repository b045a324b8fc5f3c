/*
 * Abstract value that subclasses can render as a string and evaluate to a double.
 */
package unnamed;

public abstract class NumericValue {
   public abstract String asString();

   public abstract double solveFloat();
}
